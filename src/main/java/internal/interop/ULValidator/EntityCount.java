/*
 * Counts of XML special characters, filled in by countTheEntities.
 */
package internal.interop.ULValidator;

public class EntityCount
{
   public int ctLeftAngleBrackets;
   public int ctRightAngleBrackets;
   public int ctAmpersands;
   public int ctApostrophes;
   public int ctQuotes;
}
