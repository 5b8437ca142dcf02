/*
 * Type codes for plain-text tokens; PlainTextToken ranks them, with TYPE_ANY containing all the
 * others.
 */
package com.eldatra.tokenization.tokenizers.test;

public interface PlainTextTokenTypes {
  public static final int TYPE_ANY=0;
  public static final int TYPE_ALNUM=1;
  public static final int TYPE_DIGITS=2;
  public static final int TYPE_ALPHA=3;
  public static final int TYPE_WHITESPACE=4;
}
