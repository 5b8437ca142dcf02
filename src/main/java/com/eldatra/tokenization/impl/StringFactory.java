package com.eldatra.tokenization.impl;

import com.eldatra.tokenization.api.TokenFactory;

/**
 * A token factory that creates strings
 */

public class StringFactory
    implements
      TokenFactory
{

  ////////////////////////////////////////////////////////////////////////////
  // Public TokenFactory methods
  //
  public Object createToken( String newText, int type, int begin )
  {
    // The token is the text itself; type and begin are dropped.
    return newText;
  }
}
