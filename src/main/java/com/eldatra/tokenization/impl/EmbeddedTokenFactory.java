/*
 * A factory that turns lexer output into DefaultEmbeddedToken objects carrying text and start
 * offset. getInstance always returns the one instance, which is created eagerly when the class
 * loads, so every caller shares it.
 */
package com.eldatra.tokenization.impl;

import com.eldatra.tokenization.api.TokenFactory;

/**
 * A token factory that creates instances of type DefaultEmbeddedToken
 */

public class EmbeddedTokenFactory 
  implements TokenFactory 
{

  //////////////////////////////////////////////////////////////////////////////
  // Private static variables
  //
  private static EmbeddedTokenFactory theEmbeddedTokenFactory 
    = new EmbeddedTokenFactory();
      
      
  //////////////////////////////////////////////////////////////////////////////
  // Public constructors
  //
  public static EmbeddedTokenFactory getInstance(){ return theEmbeddedTokenFactory; }

  //////////////////////////////////////////////////////////////////////////////
  // Public methods
  //
  public Object createToken( String newText, int type, int begin )
  {
    // The type argument is dropped, so a caller that needs the token type cannot recover it from
    // the result.
    return DefaultEmbeddedToken.newInstance( newText, begin );
  }
}
