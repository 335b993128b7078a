/*
 * Forwards a primitive type name to Serializer's lookup and returns the Class it resolves.
 */
package com.hp.soap.sourcegen;

import com.hp.soap.serialization.Serializer;

class SerializerPortingLayer 
{
    static Class getPrimitiveClass(String typeName)
    {
        return Serializer.getPrimitiveClass(typeName);
    }
}
