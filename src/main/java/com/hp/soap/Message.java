package com.hp.soap;

import java.io.UnsupportedEncodingException;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * This class contains the client and server message information.
 *
 */
public class Message
{
    /**
     * Name of contents field.
     */
    private static final String DOCFIELD_CONTENTS       = "_Contents";
    
    /**
     * Name of URI field.
     */
    public static final String DOCFIELD_URI            = "_Uri";

    /**
     * Name of Channel method field.
     */
    public static final String DOCFIELD_CHANNEL_METHOD = "_ChannelMethod";

    /**
     * Name of Version field.
     */
    public static final String DOCFIELD_VERSION        = "_Version";

    /**
     * Name of Status field.
     */
    public static final String DOCFIELD_STATUS         = "_Status";

    /**
     * Name of StatusMessage field.
     */
    public static final String DOCFIELD_STATUS_MESSAGE = "_StatusMessage";
    

    /**
     * Store fields in a Hashtable.
     */
    private Hashtable mFields = new Hashtable();
    
    /**
     * Default constructor.
     */
    public Message()
    {
    }
    
    /**
     * Get the version of the HTTP protocol used to parse the request.
     *
     * @return A string representation of the protocol.
     */
    public String getHttpVersion()
    {
        // Returns null if the version field was never set; a non-String value stored through
        // setField would cause a ClassCastException.
        return( (String) mFields.get(DOCFIELD_VERSION) );
    }

    /**
     * Get the Message Contents.
     *
     * @return A byte array representation of the contents.
     */
    public byte[] getContents()
    {
        // The contents are kept in the same table as the named fields under a reserved key, so
        // setField with "_Contents" would replace them.
        return( (byte[]) mFields.get(DOCFIELD_CONTENTS) );
    }

    /**
     * Get a particular field from the message fields hash.
     *
     * @param p_name Name of field to get.
     *
     * @return Contents of the field.
     */
    public String getField(String p_name)
    {
        // The cast fails for any field holding a non-String, such as the contents bytes under
        // "_Contents".
        return( (String) mFields.get(p_name) );
    }

    /**
     * Get an Enumeration of all the entry names that you can pass to the
     * getField() method.
     *
     * @return An Enumeration of the names of all the fields in the
     *         message.
     */
    public Enumeration getFieldNames()
    {
        // The internal contents key is left out of the names.
        Hashtable names = (Hashtable) mFields.clone();
        names.remove(DOCFIELD_CONTENTS);
        return( names.keys() );
    }

    /**
     * Set the contents of the Message.
     *
     * @param p_contents The new contents of the message.
     */
    public void setContents(byte[] p_contents)
    {
        mFields.put(DOCFIELD_CONTENTS, p_contents);
    }

    /**
     * Set a field in the Message.
     *
     * @param p_name The name of the field.
     * @param p_value The value of the field.
     */
    public void setField(String p_name, Object p_value)
    {
        // Hashtable rejects null keys and values, so a null name or value throws
        // NullPointerException.
        mFields.put(p_name, p_value);
    }

    /**
     * Get a string (pseudo-JSON) representation of the Message.
     *
     * @return A String representation of the Message.
     */
    @Override
    public String toString()
    {
        if (mFields == null)
        {
            return("");
        }

        StringBuffer sb = new StringBuffer(256);
        sb.append("Message{");

        // Iterate over each key
        Enumeration    e = mFields.keys();
        Object value;
        Object key;

        while( e.hasMoreElements() )
        {
            key = e.nextElement();
            sb.append(key).append('=');

            value = mFields.get(key);

            if (value instanceof byte[])
            {
                sb.append('\"');
                try
                {
                    // Byte contents are shown decoded as UTF-8; if that charset is unavailable,
                    // the platform default is used instead.
                    sb.append(new String((byte[]) value, "UTF8"));
                }
                catch (UnsupportedEncodingException ex)
                {
                    sb.append(new String((byte[]) value));
                }
                sb.append('\"');
            }
            else if (value instanceof String)
            {
                sb.append('\"').append((String) value).append('\"');
            }
            else
            {
                sb.append(value);
            }
            // Every entry, including the last, is followed by ", ", for example Message{_Uri="/x",
            // }.
            sb.append(", ");
        }

        sb.append("}");

        return( sb.toString() );
    }
}
