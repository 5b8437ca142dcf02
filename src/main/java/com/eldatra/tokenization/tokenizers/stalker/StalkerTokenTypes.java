/*
 * Bit layout of a StalkerToken's type int. The low four bits hold one type code and bits 4 to 6
 * hold independent flags, so a type and any combination of flags can be ORed into one value.
 */
package com.eldatra.tokenization.tokenizers.stalker;

/**
 * An collection of constants used by the StalkerToken class
 */

public interface StalkerTokenTypes
{
  /**
   * Low four bits, room for codes 0 to 15; isType compares only this part.
   */
  static final public int MASK_TYPE       = 0x0F;
  /**
   * Covers FLAG_FIRST, FLAG_LAST and FLAG_MARKUP (16, 32 and 64); shifting right by 4 gives a
   * 3-bit value, for example FIRST and MARKUP together give 80, which becomes 5, printed as 101.
   */
  static final public int MASK_FLAG       = 0x70;
      
  // Token types
  static final public int TYPE_DIGITS     = 0;
  static final public int TYPE_ALLUPPER   = 1;
  static final public int TYPE_FIRSTUPPER = 2;
  static final public int TYPE_ALPHA      = 3;
  static final public int TYPE_ALNUM      = 4;
  static final public int TYPE_WHITESPACE = 5;
  static final public int TYPE_SIGN       = 6;
  static final public int TYPE_HTMLTAG    = 7;

  // Token flags
  static final public int FLAG_FIRST      = 16;
  static final public int FLAG_LAST       = 32;
  static final public int FLAG_MARKUP     = 64;
}
