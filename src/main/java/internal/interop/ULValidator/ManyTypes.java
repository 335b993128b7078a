/*
 * The fields mirror the six parameters of manyTypesTest, with base64 data held as a String.
 */
package internal.interop.ULValidator;

import java.util.Date;

public class ManyTypes
{
   public int intField;
   public boolean booleanField;
   public String stringField;
   public double doubleField;
   public Date timeInstantField;
   public String base64Field;
}
