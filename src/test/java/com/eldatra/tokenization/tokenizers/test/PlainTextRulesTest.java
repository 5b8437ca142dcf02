/*
 * Tests the Plain tokenizer's rule language and its matchers. Its escapes differ from Stalker's:
 * "\TYPE" followed by a number is a type matcher, "\_" joins words into one TextMatcher, "\s" is a
 * backslash, and "\n" stays inside the surrounding text. Rules written back from a parsed list
 * reproduce the input exactly. The tokenizer instance is shared through TokenizationUtils, so
 * registrations made here stay on it.
 */
package com.eldatra.tokenization.tokenizers.test;

import com.eldatra.common.error.FetchRuntimeException;
import com.eldatra.tokenization.api.MatchableToken;
import com.eldatra.tokenization.api.Matcher;
import com.eldatra.tokenization.api.TokenMatcher;
import com.eldatra.tokenization.api.Tokenizer;
import com.eldatra.tokenization.impl.TextMatcher;
import com.eldatra.tokenization.utils.TokenizationUtils;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import junit.framework.TestCase;

public class PlainTextRulesTest extends TestCase {
  private Tokenizer m_tokenizer=TokenizationUtils.getTokenizer("Plain");

  /**
   * Wraps the factory so that the expected lists can name a type by its constant.
   */
  private static PlainTextTypeMatcher type(int kind) {
    return PlainTextTypeMatcher.newInstance(kind);
  }

  public void testRulesParseAndWriteBack() {
    String rule="\\TYPE2 a\\_b \\s x\\ny";
    List matchers=m_tokenizer.parseMatchers(rule);
    // Trace: "\TYPE2" is the digits type matcher and "a\_b" is one matcher "a b". "\s" alone is a
    // backslash, and "x\ny" is one matcher holding a newline.
    assertEquals(Arrays.asList(new Object[] {type(PlainTextTokenTypes.TYPE_DIGITS),new TextMatcher("a b",true),
        new TextMatcher("\\",true),new TextMatcher("x\ny",true)}),matchers);
    // Unlike Stalker, the written form here equals the input character for character.
    assertEquals(rule,m_tokenizer.matchersToString(matchers));
  }

  public void testUnknownEscapeFails() {
    try {
      m_tokenizer.parseMatchers("a\\q");
      fail();
    } catch (FetchRuntimeException e) {
      // An unknown escape throws FetchRuntimeException, whose message quotes the escape.
      assertEquals("Unknown rule content '\\q'.",e.getMessage());
    }
  }

  public void testExternalMatcher() {
    Matcher external=new Matcher() {};
    // A registered name may be several letters long, and "\name" parses to the registered object
    // itself. "TYPE" is reserved because the type escape starts with it.
    m_tokenizer.registerMatcher("name",external);
    List matchers=m_tokenizer.parseMatchers("a \\name");
    assertEquals(Arrays.asList(new Object[] {new TextMatcher("a",true),external}),matchers);
    assertEquals("a \\name",m_tokenizer.matchersToString(matchers));
    try {
      m_tokenizer.registerMatcher("TYPE",external);
      fail();
    } catch (Error e) {
      assertEquals("reserved string: TYPE",e.getMessage());
    }
  }

  public void testTokenMatchers() {
    MatchableToken token=(MatchableToken)m_tokenizer.tokenize("a2",new PlainTextTokenFactory()).getToken(0);
    // "a2" holds a letter and a digit, so among the type matchers it gets only the alphanumeric
    // one and the any-type one, with no alphabetic one.
    assertEquals(new HashSet(Arrays.asList(new Object[] {new TextMatcher("a2",true),new TextMatcher("a2",false),
        type(PlainTextTokenTypes.TYPE_ALNUM),type(PlainTextTokenTypes.TYPE_ANY)})),token.getMatchers());
    assertTrue(type(PlainTextTokenTypes.TYPE_ANY).matches(token));
    assertFalse(type(PlainTextTokenTypes.TYPE_ALPHA).matches(token));
  }

  public void testIsMoreGeneral() {
    assertTrue(m_tokenizer.isMoreGeneral(new TextMatcher("abc",false),new TextMatcher("ABC",true)));
    // ALNUM covers DIGITS but not WHITESPACE. A type matcher is never more general than a text
    // matcher.
    assertTrue(m_tokenizer.isMoreGeneral(type(PlainTextTokenTypes.TYPE_ALNUM),type(PlainTextTokenTypes.TYPE_DIGITS)));
    assertFalse(m_tokenizer.isMoreGeneral(type(PlainTextTokenTypes.TYPE_ALNUM),type(PlainTextTokenTypes.TYPE_WHITESPACE)));
    assertFalse(m_tokenizer.isMoreGeneral(type(PlainTextTokenTypes.TYPE_ANY),new TextMatcher("a",true)));
    try {
      m_tokenizer.isMoreGeneral(new TokenMatcher() {
        // Here the unknown matcher is the first argument, and the Error message starts with the
        // class name "PlainTextTokenizer.".
        public boolean matches(MatchableToken token) {return false;}
      },type(PlainTextTokenTypes.TYPE_ANY));
      fail();
    } catch (Error e) {
      assertTrue(e.getMessage().startsWith("PlainTextTokenizer.unhandled class"));
    }
  }

}
