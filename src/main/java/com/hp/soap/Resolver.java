/*
 * Chooses which public method of a class to invoke for a method name and an array of argument
 * classes, applying primitive widening and wrapper unboxing through a fixed conversion matrix.
 * getMethod scans public methods from the last to the first for ones with the same name and
 * parameter count, and returns at once on one whose parameter class names equal the argument class
 * names. Otherwise it accepts the first candidate whose primitive parameters the arguments can
 * convert to. Failing that, it hands off to getMostSpecificMethod, which keeps the assignable
 * candidates, ranks them by how many others they accept, and breaks ties by widening distance.
 * Each CanidateMethod carries the counters that this ranking updates.
 */
package com.hp.soap;

import java.lang.reflect.Array;
import java.lang.reflect.Method;

/**
* The following class performs method resolution on behalf of Server.
* It picks the method to call from a class, a method name and the types of
* the arguments, taking primitive widening and wrapper classes into account.
*/

public class Resolver
{
	/**
	 * Indices into conversionMatrix; Short through Double are numbered in widening order, so
	 * getPriority can subtract two indices to get a widening distance.
	 */
	private final static int SHORT=0,INTEGER=1,LONG=2,FLOAT=3,DOUBLE=4,BYTE=5,CHARACTER=6,BOOLEAN=7;
	/**
	 * Interned so that getEnumType and isWrapperClass can compare class names with ==.
	 */
	private final static String ShortSt		= "java.lang.Short".intern();
	private final static String IntegerSt   = "java.lang.Integer".intern();
	private final static String LongSt		= "java.lang.Long".intern();
	private final static String FloatSt		= "java.lang.Float".intern();
	private final static String DoubleSt	= "java.lang.Double".intern();
	private final static String ByteSt		= "java.lang.Byte".intern();
	private final static String CharacterSt = "java.lang.Character".intern();
	private final static String BooleanSt   = "java.lang.Boolean".intern();

	/*	   Legend(numbering):	Short->0	Integer->1	Long->2     Float->3    Double->4   Byte->5
	 * 							Character->6 Boolean->7
	 *	Conversion Matrix (row: from, column: to)
	 *									Short	Integer	Long	Float	Double	Byte	Character   Boolean
	 *	  	Short					T		T		T		T		T		F		F		 F
	 *	    Integer					F		T		T		T		T		F		F		 F
	 *		Long					F		F		T		T		T		F		F		 F
	 *		Float					F		F		F		T		T		F		F		 F
	 *		Double					F		F		F		F		T		F		F		 F
	 *		Byte					T		T		T		T		T		T		F		 F
	 *		Character				F		T		T		T		T		F		T		 F
	 *		Boolean					F		F		F		F		F		F		F		 T
	 */

	private static boolean[][] conversionMatrix = null;
	
	/**
	 * Fills the matrix row by row (from, to): rows 0–4 are true from the diagonal rightward, Byte
	 * also reaches Short and Byte, Character reaches Integer through Double and itself, and
	 * Boolean reaches only itself; cells never set stay false from array creation.
	 */
	static
	{
		conversionMatrix = new boolean[8][8];
		for(int y=0;y<=4;y++)
		{
			conversionMatrix[y][5]=false;	   // BYTE
			conversionMatrix[y][6]=false;	   // CHARACTER
			for(int x=0+y;x<=4;x++)
				conversionMatrix[y][x] = true;
		}
		for(int y=1;y<5;y++)
			for(int x=0;x<y;x++)
				conversionMatrix[y][x] = false;
		// Byte row: true for Short through Byte (columns 0–5); Character is then set false.
		for(int x=0;x<6;x++)
			conversionMatrix[5][x] = true;
		conversionMatrix[5][6]=false;
		for(int x=1;x<=4;x++)
			conversionMatrix[6][x] = true;
		for(int x=0;x<7;x++)
			conversionMatrix[7][x] = false;
		conversionMatrix[7][7] = true;
		// Character widens to Integer through Double and to itself, but not to Short or Byte.
		conversionMatrix[6][0] = false;
		conversionMatrix[6][6] = true;
		conversionMatrix[6][5] = false;
	}

	/**
	 * Per-method state for the most-specific search; itsPriority stays at Integer.MAX_VALUE until
	 * a priority is summed, and itsAssignments starts at -1 so a candidate accepting no other
	 * candidate ends below one that accepts one.
	 */
	private class CanidateMethod
	{
		public CanidateMethod()
		{
		}
		public CanidateMethod(Method ref)
		{
			itsReference = ref;
		}
		public Method itsReference = null;
		public int itsPriority = Integer.MAX_VALUE;
		public int itsAssignments = -1;
	}

	
	/**
	 * Keeps, in their original order, the candidates whose parameters accept the argument classes;
	 * returns null rather than an empty array when none qualify.
	 */
	private Resolver.CanidateMethod [] getAssignableCanidateMethods(CanidateMethod [] canidateMethods, int numCanidates, Class [] target)
		throws InstantiationException, IllegalAccessException
	{
		CanidateMethod []  assignableMethods = new CanidateMethod[numCanidates];
		CanidateMethod [] returnCanidates = null;
		int assignableCounter=0;
		for(int x=0;x<numCanidates;x++)
			if(isAssignable(canidateMethods[x], target))
				assignableMethods[assignableCounter++]=canidateMethods[x];
		if(assignableCounter>0)
		{
			returnCanidates = new CanidateMethod[assignableCounter];
			for(int x=0;x<assignableCounter;x++)
				returnCanidates[x] = assignableMethods[x];
		}
		return returnCanidates;
		}

	/**
	 * Maps a primitive class, or its wrapper by name, to the index constants; any other class
	 * throws IllegalArgumentException, so callers must pass only primitives or wrappers.
	 */
	private static int getEnumType(Class primitiveClass) throws IllegalArgumentException
	{
		 String primitiveClassName = primitiveClass.getName().intern();
		 if(primitiveClass.isAssignableFrom(Integer.TYPE) || primitiveClassName==IntegerSt)
		   return INTEGER;
		 else if(primitiveClass.isAssignableFrom(Long.TYPE) || primitiveClassName==LongSt)
		   return LONG;
		 else if(primitiveClass.isAssignableFrom(Float.TYPE) || primitiveClassName==FloatSt)
		   return FLOAT;
		 else if(primitiveClass.isAssignableFrom(Double.TYPE) || primitiveClassName==DoubleSt)
		   return DOUBLE;
		 else if(primitiveClass.isAssignableFrom(Byte.TYPE) || primitiveClassName==ByteSt)
		   return BYTE;
		 else if(primitiveClass.isAssignableFrom(Short.TYPE) || primitiveClassName==ShortSt)
		   return SHORT;
		 else if(primitiveClass.isAssignableFrom(Character.TYPE) || primitiveClassName==CharacterSt)
		   return CHARACTER;
		 else if(primitiveClass.isAssignableFrom(Boolean.TYPE) || primitiveClassName==BooleanSt)
		   return BOOLEAN;
		 else
		   throw new IllegalArgumentException("getEnumType: Not an Enumerated type:"+primitiveClass.getName());
	}

	public Method getMethod(Class objClass, String methodName, Class [] parameters) throws NoSuchMethodException
	{
		int numParameters=-1;
		int numMethods=-1;
		int numCanidates=-1;
		int numSearchParameters=-1;
		CanidateMethod [] canidateMethods=null;
		Method [] methods=null;
		Class [] methodParameters=null;
		Method returnMethod=null;
		boolean compatible=false;
		int x=-1,canidateCounter=0;
		boolean exactMatch=false;
		
		try
		{
			if(parameters==null)
				return objClass.getMethod(methodName, parameters);
				// A null parameters array goes straight to Class.getMethod, which looks up a
				// no-argument method.
				methods = objClass.getMethods();
			if(methods==null)
				throw new java.lang.NullPointerException("UIServerImpl.getMethod(...): No methods exist for "+objClass.getName()+".");
			numMethods = Array.getLength(methods);
			numSearchParameters = Array.getLength(parameters);
			canidateMethods = new CanidateMethod[numMethods];
			canidateCounter=0;
			// Walks backwards, so candidates are stored in reverse getMethods order and the loop
			// stops at the first exact match.
			for(x=numMethods-1;x>=0 && !exactMatch;x--)
			{
				if(methods[x].getName().equals(methodName))
				{
					methodParameters = methods[x].getParameterTypes();
					if(methodParameters!=null)
						numParameters = methodParameters.length;
					else
						numParameters = 0;
					if(numParameters==numSearchParameters)
					{
						canidateMethods[canidateCounter] = new CanidateMethod();
						canidateMethods[canidateCounter].itsReference = methods[x];
						canidateCounter++;
						compatible = isExactMatch(methodParameters, parameters);
						if(compatible)
						{
							returnMethod = canidateMethods[canidateCounter-1].itsReference;
							exactMatch = true;
						}
					}
				}
			}
			// No method shares both the name and the argument count.
			if(canidateCounter<=0)
				throw new NoSuchMethodException("UIServerImpl.UISendData.getMethods: No method found with the same name or number of arguments.");
			else
			{
				numCanidates=canidateCounter;
				if(!exactMatch)
				{
					compatible=false;
					// Marks a candidate as compatible when its primitive parameters are all
					// compatible and its other parameters accept the arguments. The loop's final x++
					// runs before the condition fails, so the chosen candidate is at x-1.
					for(x=0;x<canidateCounter && !compatible;x++)
					{
						methodParameters = canidateMethods[x].itsReference.getParameterTypes();
						boolean failed=false;
						// A null argument for a reference parameter neither marks the candidate
						// compatible nor fails it.
						for(int paramCounter=0;paramCounter<methodParameters.length;paramCounter++)
							if(parameters[paramCounter]!=null
							   && ((methodParameters[paramCounter].isPrimitive() && isWrapperClass(parameters[paramCounter]))
							   ||
							   (methodParameters[paramCounter].isPrimitive() && parameters[paramCounter].isPrimitive()))
							   && isCompatible(parameters[paramCounter],methodParameters[paramCounter]))
							   compatible = true;
							else if(methodParameters[paramCounter].isPrimitive())
							   failed = true;
							else if(parameters[paramCounter]!=null && isNonNullArgNotAssignable(methodParameters[paramCounter], parameters[paramCounter]))
							   failed = true;
						if(failed)
							compatible = false;
					}
					// Compatible means the loop stopped early, so x was already advanced past the
					// chosen candidate.
					if(compatible)
						returnMethod=canidateMethods[x-1].itsReference;
					else
						returnMethod = getMostSpecificMethod(canidateMethods, numCanidates, parameters);
				}
			}
		}
		catch(SecurityException ex)
		{
			// Reflection failures are rethrown as NoSuchMethodException so callers handle a single
			// checked exception.
			throw new NoSuchMethodException(ex.toString());
		}
		catch(IllegalAccessException ex)
		{
			throw new NoSuchMethodException(ex.toString());
		}
		catch(InstantiationException ex)
		{
			throw new NoSuchMethodException("UIServerImpl::getMethod "+ex.toString());
		}
		return returnMethod;
	}
	
	/**
	 * Selects among candidates whose itsAssignments are already counted: keeps those with the
	 * lowest count, and if several remain, sums getPriority over their primitive and wrapper
	 * parameters and picks the lowest sum. An equal best sum throws as ambiguous; a later strictly
	 * lower sum clears that.
	 */
	private Method getMostSpecificMethod(CanidateMethod [] selectionSet, Class [] target)
		throws IllegalAccessException, InstantiationException, NoSuchMethodException
	{
		CanidateMethod [] mostSpecific = new CanidateMethod[selectionSet.length];
		int mostSpCounter=0;
		int minimumAssignments=Integer.MAX_VALUE;
		Method returnMethod=null;
		boolean ambiguous=false;
		for(int x=0;x<selectionSet.length;x++)
		{
			// For example, with f(Object) at 0 and f(CharSequence) at -1 for a String argument,
			// only f(CharSequence) survives.
			if(selectionSet[x].itsAssignments<minimumAssignments)
			{
				mostSpCounter=0;
				mostSpecific[mostSpCounter++] = selectionSet[x];
				minimumAssignments=selectionSet[x].itsAssignments;
			}
			else if(selectionSet[x].itsAssignments==minimumAssignments)
				mostSpecific[mostSpCounter++] = selectionSet[x];
		}
		if(mostSpCounter>1)
		{
			int bestPriority = Integer.MAX_VALUE;
			Class [] parameters=null;
			ambiguous=false;

			for(int x=0;x<mostSpCounter;x++)
			{
				parameters = mostSpecific[x].itsReference.getParameterTypes();
				for(int paramCounter=0;paramCounter<parameters.length;paramCounter++)
				{
					// target[paramCounter] must be null, primitive or a wrapper here, or
					// getEnumType throws.
					if(parameters[paramCounter].isPrimitive() || Resolver.isWrapperClass(parameters[paramCounter]))
					{
						// Replaces the unset sentinel before the first addition so the sum does
						// not overflow.
						if(mostSpecific[x].itsPriority == Integer.MAX_VALUE)
							mostSpecific[x].itsPriority = 0;
						mostSpecific[x].itsPriority += getPriority(target[paramCounter], parameters[paramCounter]);
					}
				}
				if(mostSpecific[x].itsPriority < bestPriority)
				{
					bestPriority=mostSpecific[x].itsPriority;
					returnMethod=mostSpecific[x].itsReference;
					ambiguous=false;
				}
				else if(mostSpecific[x].itsPriority==bestPriority)
					ambiguous=true;
			}
		}
		else
			returnMethod=mostSpecific[0].itsReference;
		if(!ambiguous)
			return returnMethod;
		else
			throw new NoSuchMethodException(" UIServer.getMostSpecificCanidate(...): Ambiguous method signature.");
	}

	/**
	 * Filters the candidates to the assignable ones, then, for each one, counts how many of the
	 * others have parameter types it accepts; a candidate that accepts fewer is more specific. A
	 * single assignable candidate is returned directly.
	 */
	private Method getMostSpecificMethod(Resolver.CanidateMethod [] canidates, int numCanidates, Class [] target)
		throws IllegalAccessException, InstantiationException, NoSuchMethodException
	{
		Method returnMethod=null;
		Resolver.CanidateMethod selectionSet [] = getAssignableCanidateMethods(canidates, numCanidates, target);
		if(selectionSet==null)
			throw new NoSuchMethodException("Couldn't find any assignable canidate methods");
		if(selectionSet.length>1)
		{
			// count for each candidate how many other candidates it can be assigned from
			for(int y=0;y<selectionSet.length;y++)
				for(int x=0;;)
				{
					// Skips comparing a candidate with itself.
					if(x==y)
						if(x<selectionSet.length)
							x++;
					if(x<selectionSet.length)
					{
						if(isAssignable(selectionSet[y], selectionSet[x]))
							selectionSet[y].itsAssignments++;
						x++;
					}
					if(x>=selectionSet.length)
						break;
				}
			returnMethod = getMostSpecificMethod(selectionSet, target);
		}
		else
			returnMethod=selectionSet[0].itsReference;
		return returnMethod;
	}

	/**
	 * Widening distance from argument class target to parameter class wannabe: int to long gives
	 * 2−1=1, int to double 4−1=3, byte to byte 0, byte to short 0+1=1, byte to int 2, char to int
	 * 1, any boolean 0, null argument 0.
	 */
	private int getPriority(Class target, Class wannabe)
	{
		int priority;
		 if(target!=null)
		 {
			int type = getEnumType(target);
			switch(type)
			{
			  case BYTE:
			  {
				if(getEnumType(wannabe)==BYTE)
					priority=0;
				else
					priority = getEnumType(wannabe)+1;
				break;
			  }
			  case CHARACTER:
			  {
				priority = getEnumType(wannabe);
				break;
			  }
			  case BOOLEAN:
			  {
				priority = 0;
				break;
			  }
			  default:
			  {
				priority = getEnumType(wannabe) - type;
				break;
			  }
			}
		}
		else
			priority=0;
		 return priority;
	}

	/**
	 * True when each parameter of lhs accepts the matching class in rhsArgs; a null entry is
	 * accepted only for a reference parameter. rhsArgs must be at least as long as lhs's parameter
	 * list.
	 */
	private boolean isAssignable(Resolver.CanidateMethod lhs, Class [] rhsArgs)
		throws IllegalAccessException, InstantiationException
	{
		boolean failed=false;
		Class [] lhsArgs = lhs.itsReference.getParameterTypes();
		for(int x=0;x<lhsArgs.length && !failed;x++)
			if(rhsArgs[x]!=null)
				failed = isNonNullArgNotAssignable(lhsArgs[x], rhsArgs[x]);
			else
				if(lhsArgs[x].isPrimitive())
					failed = true;
		return !failed;
	}

	/**
	 * Tests whether lhs's parameters accept rhs's parameter types, used to rank candidates against
	 * each other.
	 */
	private boolean isAssignable(Resolver.CanidateMethod lhs, Resolver.CanidateMethod rhs)
		throws IllegalAccessException, InstantiationException
	{
		Class [] rhsArgs = rhs.itsReference.getParameterTypes();
		return isAssignable(lhs, rhsArgs);
	}

	/**
	 * Both classes must be primitives or wrappers; e.g. Byte to int reads row 5, column 1, which
	 * is true, while int to short reads row 1, column 0, which is false.
	 */
	private static boolean isCompatible(Class fromClass, Class toClass) throws InstantiationException, IllegalAccessException
	{
		int fromIndex = getEnumType(fromClass);
		int toIndex   = getEnumType(toClass);
		return conversionMatrix[fromIndex][toIndex];
	}

	/**
	 * Compares class names, so an Integer argument does not exactly match an int parameter, and a
	 * null argument never matches.
	 */
	private boolean isExactMatch(Class [] methodParameters, Class [] parameters)
	{
		boolean compatible = true;
		for(int y=0;y<methodParameters.length && compatible;y++)
		{
			if(parameters[y] != null)
			{
				if(!methodParameters[y].getName().equals(parameters[y].getName()))
					compatible=false;
			}
			else
				compatible=false;
		}
		return compatible;
	}

	/**
	 * Returns true when rhsArg cannot be passed to lhsArg. A primitive parameter accepts a wrapper
	 * argument only if the matrix allows it, and a primitive argument of a different primitive
	 * type (int to long) is rejected because isAssignableFrom fails and int is no wrapper.
	 */
	private boolean isNonNullArgNotAssignable(Class lhsArg, Class rhsArg)
		throws IllegalAccessException, InstantiationException
	{
		if(!lhsArg.isAssignableFrom(rhsArg))
		{
			if(!lhsArg.isPrimitive())
				return true;
			else
				if(!isWrapperClass(rhsArg))
					return true;
				else
					if(!isCompatible(rhsArg, lhsArg))
						return true;
		}
		return false;
	}

	/**
	 * True only for the eight wrapper classes, matched by interned name; primitive classes return
	 * false.
	 */
	private static boolean isWrapperClass(Class primitiveClass) throws InstantiationException, IllegalAccessException
	{
		String c = primitiveClass.getName();
		String className = c.intern();
		if(className==ShortSt)
		    return true;
		else if(className==IntegerSt)
		  return true;
		else if(className==LongSt)
		  return true;
		else if(className==FloatSt)
		  return true;
		else if(className==DoubleSt)
		  return true;
		else if(className==ByteSt)
		  return true;
		else if(className==CharacterSt)
		  return true;
		else if(className==BooleanSt)
		  return true;
		else
		  return false;
	}
}
