package com.eldatra.tokenization.impl;

import com.eldatra.tokenization.api.TokenFactory;

/** <p>Simple no-op implementation of a BasicToken producer.</p>
  * 
  * <p>Its intent is to serve as a default TokenFactory for processes
  *    requiring no customization of produced tokens.</p>
  * 
  *  <p>This is accomplished by ignoring the input type and begin position.</p>
  */

public class BasicTokenFactory
implements TokenFactory
{
    private static BasicTokenFactory theBasicTokenFactory = new BasicTokenFactory();
    
    public static BasicTokenFactory getInstance()
    {
        return theBasicTokenFactory;
    }
    
    /**
     * Type and begin are dropped, so these tokens are not EmbeddedTokens, and
     * tokenIndexFromCharIndex on a list of them throws UnsupportedOperationException.
     */
    public Object createToken(String newText, int type, int begin)
    {
        return BasicToken.newInstance( newText );
    }
    

}
