/*
 * Creates PlainTextToken instances, passing the text, type and start offset straight to
 * newInstance.
 */
package com.eldatra.tokenization.tokenizers.test;

import com.eldatra.tokenization.api.TokenFactory;

public class PlainTextTokenFactory implements TokenFactory {

  /** Class constructor. */
  public PlainTextTokenFactory() { }


  public Object createToken(String newText, int type, int begin) {
    return PlainTextToken.newInstance(newText,type,begin);
  }
}
