/*
 * Holds one typed, named argument of a web service operation, with an optional prefix that is
 * joined onto the name only when getName is called.
 */
package com.hp.soap.sourcegen;

import com.hp.soap.type.TypeBase;

/**
 * Class to store information about arguments
 */

class Argument {
    
    /**
     * The prefix keeps its empty default here, so getName returns the bare name.
     */
    Argument(
        TypeBase type,
        String name )
    {
        mType = type;
        mName = name;
    }
    
    public Argument( TypeBase type, String prefix, String name )
    {
        mType = type;
        mPrefix = prefix;
        mName = name;
    }
    
    /**
     * The two arrays are parallel: entry i pairs names[i] with types[i], and the loop runs over
     * the length of names.
     */
    static Argument[] createArgumentArray( String[] names, TypeBase[] types ) {
        
        Argument[] arguments = new Argument[names.length];
        
        for(int i = 0; i < names.length; i++) {
            arguments[i] = new Argument(types[i], names[i]);
        }
        
        return( arguments );
    }
    
    /**
     * Two arguments are equal when both type and bare name match; the prefix is not compared.
     */
    public boolean equals(Object o) {
        
        if (!(o instanceof Argument)) {
            return( false );
        }
        
        Argument other = (Argument) o;
        
        if (mType.equals(other.mType) && mName.equals(other.mName)) {
            return( true );
        } else {
            return( false );
        }
        
    }
    
    /**
     * The prefix is put in front of the name; for example, prefix "p" and name "id" give "pid".
     */
    public String getName() {
        return( new StringBuffer().append(mPrefix).append(mName).toString() );
    }
    
    public TypeBase getType() {
        return( mType );
    }
    
    /**
     * Shows the bare name without the prefix, followed by the type's own string form.
     */
    public String toString() {
        StringBuffer sb = new StringBuffer("[Argument ");
        sb.append(mName).append(" ").append(mType).append("]");
        return( sb.toString() );
    }
    
    
    private TypeBase mType;
    private String mName;
    private String mPrefix = "";
}
