/*
 * Checks the token factories: how BasicToken shares and case-folds its text, and how
 * AttributedToken layers its own attribute map over the attributes of a token it wraps.
 */
package com.eldatra.tokenization.impl;

import java.util.HashMap;
import java.util.Map;

import junit.framework.TestCase;

public class TokensTest extends TestCase {

  public void testBasicTokenIsInternedAndFoldsCase() {
    BasicToken token=BasicToken.newInstance("Abc");
    // new String gives a distinct object with equal content, so assertSame proves that equal text
    // ends up as one shared String instance.
    assertSame(token.getText(),BasicToken.newInstance(new String("Abc")).getText());
    assertEquals(token,BasicToken.newInstance(new String("Abc")));
    // Passing an existing BasicToken back without folding returns that same object.
    assertSame(token,BasicToken.newInstance(token));
    // The true flag lower-cases the text ("Abc" to "abc"). Without it, equality is case-sensitive,
    // as the last assertion shows.
    assertEquals(BasicToken.newInstance("abc"),BasicToken.newInstance(token,true));
    assertEquals("abc",BasicToken.newInstance("ABC",true).getText());
    assertFalse(token.equals(BasicToken.newInstance("abc")));
  }

  /**
   * The wrapped token's value wins on a key both hold, and the outer token's own map is left
   * as it was.
   */
  public void testAttributedTokenMergesWrappedAttributes() {
    Map inner=new HashMap();
    inner.put("a","inner");
    inner.put("b","inner");
    Map outer=new HashMap();
    outer.put("a","outer");
    AttributedToken wrapped=AttributedToken.newInstance(BasicToken.newInstance("x"),inner);
    AttributedToken token=AttributedToken.newInstance(wrapped,outer);
    token.putAttribute("c","outer");
    assertEquals("x",token.getText());
    assertEquals("inner",token.getAttribute("a"));
    assertEquals("inner",token.getAttribute("b"));
    assertEquals("outer",token.getAttribute("c"));
    // getAttributeMap exposes only the outer token's own map, where "a" is still "outer" even
    // though getAttribute answers "inner".
    assertEquals("outer",token.getAttributeMap().get("a"));
  }

  public void testAttributedTokenFromOneArgumentFactoryTakesAttributes() {
    AttributedToken token=AttributedToken.newInstance(BasicToken.newInstance("x"));
    assertNull(token.getAttribute("a"));
    token.putAttribute("a","v");
    // An attribute put after construction stays visible through two further layers of wrapping.
    assertEquals("v",AttributedToken.newInstance(AttributedToken.newInstance(token)).getAttribute("a"));
  }

}
