/*
 * Pairs a token's text with the character offset where it starts. newInstance builds a BasicToken
 * to hold the text, and getText and toString both read the text back from it, while the offset is
 * kept as a plain int.
 */
package com.eldatra.tokenization.impl;

import com.eldatra.tokenization.api.EmbeddedToken;

/**
 * A token that contains its start position ("begin")
 */

public class DefaultEmbeddedToken 
    implements EmbeddedToken
{  
  /**
   * Holds the text; getText forwards to it rather than this class storing the string a second
   * time.
   */
  private BasicToken m_basicToken;
  /**
   * Start offset as the caller passed it; it is not range-checked, and no end offset is stored.
   */
  private int        m_begin;
  
  //////////////////////////////////////////////////////////////////////////////
  // Private constructors
  //
  private DefaultEmbeddedToken( String newText, int begin )
  {
    m_basicToken = BasicToken.newInstance( newText );
    m_begin      = begin;
  }

  //////////////////////////////////////////////////////////////////////////////
  // Public constructors
  //
  public static DefaultEmbeddedToken newInstance( String newText, int begin )
  {
    return new DefaultEmbeddedToken( newText, begin );
  }
  
  //////////////////////////////////////////////////////////////////////////////
  // Public Token methods
  //
  public String getText()
  {
    return m_basicToken.getText();
  }
  
  //////////////////////////////////////////////////////////////////////////////
  // Public EmbeddedToken methods
  //
  public int getBegin()
  {
    return m_begin;
  }
  
  //////////////////////////////////////////////////////////////////////////////
  // Public Object methods
  //
  public String toString()
  {
    // Prints only the text, so two tokens with the same text and different begins print alike.
    return getText();
  }
}
