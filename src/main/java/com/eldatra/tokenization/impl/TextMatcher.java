/*
 * Matches a token when its text equals a fixed string, either exactly or ignoring case. Equality
 * and hashing are defined so that matchers can be deduplicated in sets. The case flag is part of
 * identity, so a case-sensitive matcher and a case-insensitive matcher for the same text never
 * compare equal.
 */
package com.eldatra.tokenization.impl;

import com.eldatra.tokenization.api.MatchableToken;
import com.eldatra.tokenization.api.TokenMatcher;

import java.util.Arrays;

/**
 * A Matcher that matches a specific <code>String</code>
 */

public class TextMatcher
    implements
      TokenMatcher
{
  /**
   * The text to compare against; the methods below assume it is non-null.
   */
  private String  m_text;
  /**
   * Selects between equals and equalsIgnoreCase in matches, and takes part in equals and hashCode.
   */
  private boolean m_caseSensitive;

  public TextMatcher( String text, boolean caseSensitive )
  {
    m_text = text;
    m_caseSensitive = caseSensitive;
  }

  //////////////////////////////////////////////////////////////////////////////
  // Public methods
  //
  public boolean matches( MatchableToken token )
  {
    // A token whose getText returns null never matches, because String.equals and equalsIgnoreCase
    // both return false for a null argument.
    return m_caseSensitive ? 
      m_text.equals( token.getText() ) :
      m_text.equalsIgnoreCase( token.getText() );
  }

  public String getText()
  {
    return m_text;
  }

  public boolean isCaseSensitive()
  {
    return m_caseSensitive;
  }

  public String toString()
  {
    // For example, text Foo prints as Foo when case-sensitive and as Foo<ignorecase> otherwise.
    return m_text + ( isCaseSensitive() ? "" : "<ignorecase>" );
  }

  @Override
  public int hashCode()
  {
    // A case-insensitive matcher hashes its text folded as equalsIgnoreCase compares it, so equal
    // matchers have equal hash codes.
    return m_caseSensitive ? m_text.hashCode() : Arrays.hashCode( m_text.codePoints().map(
      c -> Character.toLowerCase( Character.toUpperCase( c ) ) ).toArray() );
  }

  @Override
  public boolean equals( Object o )
  { 
    if( ! ( o instanceof TextMatcher ) ) return false;
    TextMatcher tm = ( TextMatcher ) o;

    if( isCaseSensitive() )
    {
      return tm.isCaseSensitive() && getText().equals( tm.getText() );
    }
    else
    {
      // For two case-insensitive matchers, ABC and abc are equal, which is why hashCode folds case
      // the same way.
      return ! tm.isCaseSensitive() && getText().equalsIgnoreCase( tm.getText() );
    }
  }
}
