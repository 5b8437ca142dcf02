package com.eldatra.tokenization.impl;

import com.eldatra.tokenization.api.Token;

/** <p>Basic tokens represent the lowest-level <i>Token</i> implementation
  *    spoken by the <i>Tokenization</i> classes.</p>
  */

public class BasicToken
implements Token
{
    private String m_text;
    
    /**
     * Only getInternalBasicToken calls this, so m_text is always an interned string; equals and
     * hashCode depend on that.
     */
    private BasicToken(String newText)
    {
        m_text = newText;
    }
    
    public static BasicToken newInstance(String newText)
    {
        return getInternalBasicToken(newText);
    }

    public static BasicToken newInstance(String newText, boolean ignoreCase)
    {
        return getInternalBasicToken(newText, ignoreCase);
    }

    public static BasicToken newInstance(Token srcToken)
    {
        return newInstance(srcToken, false);
    }

    /** Returns a BasicToken equivalent to the specified one and, optionally,
      * matching the same case independent of the src token case.
      * @param srcToken the source token.
      * @param ignoreCase if <i>true</i>, the resulting token will have
      *        a lower-case text value.
      */
    public static BasicToken newInstance(Token srcToken, boolean ignoreCase)
    {
        // Without case folding, an existing BasicToken is returned as is and no new object is
        // made.
        if ( !ignoreCase && srcToken instanceof BasicToken )
            return (BasicToken) srcToken;
        else
            return getInternalBasicToken(srcToken.getText(), ignoreCase);
    }

    private static String getInternalString(String aString)
    {
        return aString.intern();
    }
    
    private static BasicToken getInternalBasicToken(Token orig)
    {
        return getInternalBasicToken(orig.getText(), false);
    }

    private static BasicToken getInternalBasicToken(Token orig, boolean ignoreCase)
    {
        return getInternalBasicToken(orig.getText(), ignoreCase);
    }

    private static BasicToken getInternalBasicToken(String newText)
    {
        return getInternalBasicToken(newText, false);
    }
        
    private static BasicToken getInternalBasicToken(String newText, boolean ignoreCase)
    {
        // Folding happens before interning, so "ABC" and "abc" end up sharing one interned text.
        if ( ignoreCase )
            newText = newText.toLowerCase();
        
        return new BasicToken( getInternalString( newText ) );
    }

    /** A valid implementation for this basic token.
      * 
      * This implementation requires an object to have the same
      * textual identity (but not, necessarily, the same memory
      * identity) in order to be considered 'equal' to this one.
      * 
      * Note:  not all token list implementations will employ this
      * token equivalence definition.
      * 
      * @param anObject the object to check for equality with this one.
      * 
      * @return true if the supplied object is (a) a BasicToken equivalant
      * to this one, or (b) the same exact object instance.
      * 
      */
    public boolean equals(Object anObject)
    {
        if ( !(anObject instanceof BasicToken) ) return false;
        
        // Reference comparison is enough because every text is interned: equal texts are the same
        // String instance.
        return this.getText() == ((BasicToken)anObject).getText();
    }
    
    public int hashCode()
    {
        // Agrees with equals because equal texts share one interned instance and therefore one
        // identity hash.
        return System.identityHashCode( getText() );
    }
    

    public String getText()
    {
        return m_text;
    }

    public String toString()
    {
        return getText();
    }
}
