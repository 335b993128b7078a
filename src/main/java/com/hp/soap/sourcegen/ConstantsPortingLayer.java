package com.hp.soap.sourcegen;

import com.hp.soap.util.SoapConstants;

/**
 * Gives this package the SOAP constants through this one interface.
 */
interface ConstantsPortingLayer extends SoapConstants
{
}
