/*
 * Checks BasicTokenList through lists built from space-separated text by TokenizationUtils. The
 * default factory is used unless a factory id such as "Embedded" is passed. Each test asserts one
 * behaviour: where a token or a sublist occurs, how character offsets map to token indexes, how
 * lists print and sort, how a sublist reads its parent, and that the java.util.List mutators are
 * refused.
 */
package com.eldatra.tokenization.impl;

import com.eldatra.tokenization.api.TokenList;
import com.eldatra.tokenization.utils.TokenizationUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import junit.framework.TestCase;

public class BasicTokenListTest extends TestCase {

  /**
   * The cast holds only while the default factory builds a BasicTokenList; any other list type
   * would fail here with ClassCastException.
   */
  private static BasicTokenList list(String text) {
    return (BasicTokenList)TokenizationUtils.buildTokenList(text);
  }

  /**
   * The candidate at 4 would run past the end, so [a b] is found at 0 and 2 only.
   */
  public void testPositionsOfTokenAndSubList() {
    BasicTokenList tokenList=list("a b a b a");
    // "a" sits at every even index of "a b a b a", so the three positions are 0, 2 and 4.
    assertEquals("[0, 2, 4]",tokenList.getOrderedTokenPositions(BasicToken.newInstance("a")).toString());
    assertEquals("[0, 2]",tokenList.getOrderedTokenPositions(list("a b")).toString());
    // A sublist that never occurs gives null, not an empty list, so callers must check for null.
    assertNull(tokenList.getOrderedTokenPositions(list("c a")));
  }

  public void testTokenIndexFromCharIndex() {
    // The Embedded factory keeps character offsets: "abc" covers 1 to 4, "de" 6 to 8 and "fg" 9 to
    // 11. Offset 7 lies inside "de" and gives 1. Offset 4 is the space after "abc" and also gives
    // 1, so a gap maps to the token that follows it. The leading space at 0 gives token 0, and 15,
    // past the end, gives the last token, 2.
    TokenList tokenList=TokenizationUtils.buildTokenList(" abc  de fg","Embedded");
    assertEquals(1,tokenList.tokenIndexFromCharIndex(7));
    assertEquals(1,tokenList.tokenIndexFromCharIndex(4));
    assertEquals(0,tokenList.tokenIndexFromCharIndex(0));
    assertEquals(2,tokenList.tokenIndexFromCharIndex(15));
    try {
      // A list built by the default factory must refuse the same lookup with
      // UnsupportedOperationException.
      list("abc de").tokenIndexFromCharIndex(4);
      fail();
    } catch (UnsupportedOperationException e) {
    }
  }

  public void testToStringShortensLongLists() {
    BasicTokenList tokenList=list("1 2 3 4 5 6 7 8 9 10 11 12 13 14 15 16 17 18 19 20 21 22");
    // With 22 tokens, toString keeps the first ten and the last ten around "....." and drops 11
    // and 12. toStringLong prints every token.
    assertEquals("1 2 3 4 5 6 7 8 9 10 ..... 13 14 15 16 17 18 19 20 21 22",tokenList.toString());
    assertEquals("1 2 3 4 5 6 7 8 9 10 11 12 13 14 15 16 17 18 19 20 21 22",tokenList.toStringLong());
  }

  public void testComparators() {
    List lists=new ArrayList(Arrays.asList(new Object[] {list("b"),list("c a d"),list("a b")}));
    // The size comparators order by token count (3, 2, 1 and back again). The textual one orders
    // by the printed text, so "a b" sorts before "b".
    Collections.sort(lists,BasicTokenList.getComparatorLargestToSmallest());
    assertEquals("[c a d, a b, b]",lists.toString());
    Collections.sort(lists,BasicTokenList.getComparatorSmallestToLargest());
    assertEquals("[b, a b, c a d]",lists.toString());
    Collections.sort(lists,BasicTokenList.getComparatorTextual());
    assertEquals("[a b, b, c a d]",lists.toString());
  }

  public void testTokenSubList() {
    // The end index is exclusive: (1,3) takes tokens 1 and 2, "b c". The sublist equals a
    // standalone list of the same tokens.
    BasicTokenSubList subList=list("a b c d").tokenSubList(1,3);
    assertEquals(list("b c"),subList);
    assertEquals("b c",subList.toString());
    // Positions are relative to the sublist: "c" is index 2 in the parent but 1 here.
    assertEquals("[1]",subList.getOrderedTokenPositions(BasicToken.newInstance("c")).toString());
    try {
      subList.addToken(BasicToken.newInstance("e"));
      fail();
    } catch (UnsupportedOperationException e) {
    }
  }

  public void testUnsupportedListOperationsThrow() {
    BasicTokenList tokenList=list("a b");
    BasicToken c=BasicToken.newInstance("c");
    try {
      tokenList.add(c);
      fail("add");
    } catch (UnsupportedOperationException e) {
    }
    try {
      tokenList.add(0,c);
      fail("addAt");
    } catch (UnsupportedOperationException e) {
    }
    try {
      tokenList.set(0,c);
      fail("set");
    } catch (UnsupportedOperationException e) {
    }
    try {
      tokenList.addAll(list("c"));
      fail("addAll");
    } catch (UnsupportedOperationException e) {
    }
    // After every refused mutator the list still equals "a b", so none of them changed it before
    // throwing.
    assertEquals(list("a b"),tokenList);
  }

}
