package com.eldatra.tokenization.impl;

import com.eldatra.tokenization.api.Token;

import java.util.HashMap;
import java.util.Map;

/** <p>Attributed tokens wrap another <code>Token</code> and attach
  *    a map of attributes to it.</p>
  *
  *    <p>Once a token has been placed within an instance of this class
  *       via the <code>newInstance(Token)</code> method, the attributed
  *       token's <code>getText()</code> method will always return
  *       the underlying token's text.</p>
  */

public class AttributedToken
implements Token
{
    /**
     * Empty until the two-argument factory supplies a map; the one-argument factory keeps the
     * empty map, so its tokens can take attributes.
     */
    private Token m_token;
    private Map m_attributeMap;
    
    private AttributedToken(Token newToken)
    {
        m_token = newToken;
        m_attributeMap = new HashMap();
    }
    
    public static AttributedToken newInstance(Token newToken)
    {
        return new AttributedToken(newToken);
    }
    
    public static AttributedToken newInstance(Token newToken, Map newAttributeMap)
    {
        AttributedToken rv = new AttributedToken(newToken);
        // The caller's map is stored as given, not copied, so the caller's later changes to it
        // show through this token.
        rv.m_attributeMap = newAttributeMap;

        return rv;
    }
    
    //-- Token implementation.
    public String getText()
    {
        return m_token.getText();
    }

    public Map getAttributeMap()
    {
        return m_attributeMap;
    }
    
    /** Returns a map representing the aggregation of all
      * the attributes offered by this token.
      * 
      * If the underlying token is itself an attributed token, a new
      * map is returned holding this token's attributes plus all
      * attributes of the underlying token (as returned by this same
      * method); otherwise this token's own map is returned.
      */
    public Map getAttributeMapComplete()
    {
        Map rv = m_attributeMap;
        
        if ( m_token instanceof AttributedToken )
        {
            // Merging goes into a fresh map so this token's own map is never altered. The wrapped
            // token's attributes are put last, so on a key present in both, the wrapped token's
            // value wins.
            rv = new HashMap( m_attributeMap );
            rv.putAll( ((AttributedToken) m_token).getAttributeMapComplete() );
        }
        
        return rv;
    }
    
    public Object getAttribute(Object name)
    {
        // For nested attributed tokens the merged map is rebuilt on every lookup.
        return getAttributeMapComplete().get(name);
    }
    
    public void putAttribute(Object name, Object newValue)
    {
        m_attributeMap.put(name, newValue);
    }
    
    public String toString()
    {
        return getText();
    }
}
