package com.hp.soap.sourcegen;

/**
 * a qualified name which consists of a URL plus a name.
 */
public class QName {
    private String mNamespace;          // namespace URI
    private String mName;               // e.g. "CorpAction"

    public QName(String namespace, String name) {
        mNamespace = namespace;
        mName = name;
    }

    /**
     * both namespace and name must be equivalent to be equal.
     * either or both can be null.
     */
    public boolean equals(Object object) {
        // Two QNames are equal only when each part is null in both or equal in both.
        if (object instanceof QName)
            {
            QName qname = (QName) object;
            // a null part only equals a null part
            if ((mName == null) != (qname.mName== null))
                return false;
            if ((mNamespace == null) != (qname.mNamespace== null))
                return false;

            if (mName==null && mNamespace==null)
                return true;

            if (mName==null) {
                return  mNamespace.equals(qname.mNamespace);
                }
            else if (mNamespace==null){
                return mName.equals(qname.mName);
                }
            else {
              return(mName.equals(qname.mName)
                  && mNamespace.equals(qname.mNamespace));
              } //end else
          }
          return false;
    }


    /**
     * the name (without namespace) of this qualified name
     */
    public String getName() {
        return mName;
    }


    /**
     * the namespace URL
     */
    public String getNamespace() {
        return mNamespace;
    }


    /**
     * combines the hash codes of namespace and name.
     */
    public int hashCode() {
        int hashcode = 0;

        // Uses XOR, so a name and namespace with the same string hash cancel out to 0, as does
        // QName(s, s).
        if (mNamespace != null)
            hashcode = mNamespace.hashCode();
        if (mName != null)
            hashcode = hashcode ^ mName.hashCode();
        return hashcode;
    }

}
