/*
 * Bundles a tokenizer and a token factory so that callers can tokenize text without passing the
 * factory each time. The tokenizer is always looked up by id through TokenizationUtils, while the
 * factory is either looked up by id as well or supplied directly. tokenize sends the content and
 * the stored factory to the stored tokenizer, so the factory decides what kind of object each list
 * element is.
 */
package com.eldatra.tokenization.impl;

import com.eldatra.tokenization.api.TokenFactory;
import com.eldatra.tokenization.api.TokenList;
import com.eldatra.tokenization.api.Tokenizer;
import com.eldatra.tokenization.utils.TokenizationUtils;

/**
 * Holds a Tokenizer and a TokenFactory
 */

public class TokenizationContext
{
  //////////////////////////////////////////////////////////////////////////////
  // Private variables
  //
  private Tokenizer    m_tokenizer;
  private TokenFactory m_tokenFactory;


  //////////////////////////////////////////////////////////////////////////////
  // Private constructors
  //
  private TokenizationContext( String tokenizerId, String tokenFactoryId )
  {
    // The lookups run once, at construction; every later tokenize call reuses these results.
    m_tokenizer    = TokenizationUtils.getTokenizer( tokenizerId );
    m_tokenFactory = TokenizationUtils.getTokenFactory( tokenFactoryId );
  }

  private TokenizationContext( String tokenizerId, TokenFactory tokenFactory )
  {
    m_tokenizer = TokenizationUtils.getTokenizer( tokenizerId );
    // The supplied factory is stored as given, with no null check.
    m_tokenFactory = tokenFactory;
  }

  //////////////////////////////////////////////////////////////////////////////
  // Public constructors
  //
  public static TokenizationContext newInstance( String tokenizerId, String tokenFactoryId )
  {
    return new TokenizationContext( tokenizerId, tokenFactoryId );
  }


  public static TokenizationContext newInstance( String tokenizerId, TokenFactory tokenFactory )
  {
    return new TokenizationContext( tokenizerId, tokenFactory );
  }


  //////////////////////////////////////////////////////////////////////////////
  // Public methods
  //
  public TokenList tokenize( String content )
  {
    // Each call tokenizes from scratch, and nothing from earlier calls is kept.
    return getTokenizer().tokenize( content, getTokenFactory() );
  }


  //////////////////////////////////////////////////////////////////////////////
  // Public accessors
  //
  public Tokenizer getTokenizer()
  {
    return m_tokenizer;
  }


  public TokenFactory getTokenFactory()
  {
    return m_tokenFactory;
  }
}
