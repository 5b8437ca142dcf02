/*
 * A token of plain text carrying its text, a type from PlainTextTokenTypes, and its start offset.
 * Equality, hashing and ordering look only at the text, so two tokens with the same text at
 * different offsets are equal. The static helpers classify a string and list a type together with
 * the broader types that contain it; isKindOf and PlainTextTypeMatcher use these lists to decide
 * matches.
 */
package com.eldatra.tokenization.tokenizers.test;

import com.eldatra.common.error.FetchRuntimeException;
import com.eldatra.tokenization.api.MatchableToken;
import com.eldatra.tokenization.impl.TextMatcher;

import java.util.HashSet;
import java.util.Set;

import org.apache.commons.lang.ArrayUtils;
import org.apache.commons.lang.StringUtils;

/**
 * Represents a plainly formatted text token.
 */
public class PlainTextToken implements MatchableToken,Comparable {
  private String m_text;
  private int m_type;
  private int m_begin;


  /** Class constructor. */
  private PlainTextToken(String newText, int type, int begin) {
    m_text=newText;
    m_type=type;
    m_begin=begin;
  }


  public static PlainTextToken newInstance(String newText, int type, int begin) {
    // Interns the text so that equal token texts share one String; a null text throws
    // NullPointerException here.
    return new PlainTextToken(newText.intern(),type,begin);
  }


  public String getText() { return m_text; }
  public int getType() { return m_type; }
  public int getBegin() { return m_begin; }


  public boolean isType(int type) {
    return (m_type == type);
  }


  /**
   * Collects two text matchers on this token's text that differ only in their boolean flag, plus
   * one type matcher for its type and each broader type. For an ALPHA token that adds ALPHA, ALNUM
   * and ANY.
   */
  public Set getMatchers() {
    Set s = new HashSet();
    s.add(new TextMatcher(getText(),true));
    s.add(new TextMatcher(getText(),false));
    s.addAll(PlainTextTypeMatcher.getMatching(this));
    return s;
  }


  public String toString() {
    return getText();
  }


  public boolean equals(Object obj) {
    if (!(obj instanceof PlainTextToken)) {
      return false;
    }

    return m_text.equals(((PlainTextToken)obj).m_text);
  }


  public int hashCode() {
    return m_text.hashCode(); // FIXME: Might need to use index?
  }


  public int compareTo(Object obj) {
    // FIXME: How does this interact with .equals()
    if (!(obj instanceof PlainTextToken)) {
      throw new ClassCastException();
    }

    return m_text.compareTo(((PlainTextToken)obj).m_text);
  }


  /**
   * The tests run from narrowest to broadest, and the order matters. "abc" also passes
   * isAlphanumeric but stops at ALPHA, "42" gives DIGITS, "a1" gives ALNUM, and "a-1" falls
   * through to ANY.
   */
  public static int getMostSpecificType(String text) {
    int type;

    if (StringUtils.isWhitespace(text)) {
      type=PlainTextTokenTypes.TYPE_WHITESPACE;
    } else if (StringUtils.isAlpha(text)) {
      type=PlainTextTokenTypes.TYPE_ALPHA;
    } else if (StringUtils.isNumeric(text)) {
      type=PlainTextTokenTypes.TYPE_DIGITS;
    } else if (StringUtils.isAlphanumeric(text)) {
      type=PlainTextTokenTypes.TYPE_ALNUM;
    } else {
      type=PlainTextTokenTypes.TYPE_ANY;
    }

    return type;
  }


  public boolean isKindOf(int tokenType) {
    return typeIsKindOf(m_type,tokenType);
  }


  /**
   * Returns the type followed by every type that contains it, ending in ANY; an unknown type
   * throws.
   */
  public static int[] getMatchingTypeMostSpecificFirst(int tokenType) {
    int[] typeArray;

    switch(tokenType) {
      case PlainTextTokenTypes.TYPE_ANY:
        typeArray=new int[] { PlainTextTokenTypes.TYPE_ANY };
        break;
      case PlainTextTokenTypes.TYPE_ALNUM:
        typeArray=new int[] { PlainTextTokenTypes.TYPE_ALNUM,
                              PlainTextTokenTypes.TYPE_ANY };
        break;
      case PlainTextTokenTypes.TYPE_DIGITS:
        typeArray=new int[] { PlainTextTokenTypes.TYPE_DIGITS,
                              PlainTextTokenTypes.TYPE_ALNUM,
                              PlainTextTokenTypes.TYPE_ANY };
        break;
      case PlainTextTokenTypes.TYPE_ALPHA:
        typeArray=new int[] { PlainTextTokenTypes.TYPE_ALPHA,
                              PlainTextTokenTypes.TYPE_ALNUM,
                              PlainTextTokenTypes.TYPE_ANY };
        break;
      case PlainTextTokenTypes.TYPE_WHITESPACE:
        typeArray=new int[] { PlainTextTokenTypes.TYPE_WHITESPACE,
                              PlainTextTokenTypes.TYPE_ANY };
        break;
      default:
        throw new FetchRuntimeException("Unknown type: '"+tokenType+"'.");
    }

    return typeArray;
  }


  /**
   * For candidate DIGITS and aKind ALNUM, the list [DIGITS, ALNUM, ANY] contains ALNUM, so the
   * result is true. Swapped, the list [ALNUM, ANY] lacks DIGITS, so the result is false.
   */
  public static boolean typeIsKindOf(int candidate, int aKind) {
    int[] matchingTypes = getMatchingTypeMostSpecificFirst(candidate);

    return ArrayUtils.contains(matchingTypes,aKind);
  }


}
