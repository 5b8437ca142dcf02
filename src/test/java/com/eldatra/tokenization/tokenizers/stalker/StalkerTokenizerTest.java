/*
 * Tests the Stalker tokenizer, which lexes HTML into runs of typed tokens, together with its rule
 * language. A rule string parses into TextMatcher, TypeMatcher wildcards or registered external
 * matchers, and writes back as a string that parses to the same list. Each token reports the set
 * of matchers it satisfies, and isMoreGeneral orders pairs of matchers. The tokenizer comes from
 * TokenizationUtils by id, which returns one shared instance, so a matcher registered here stays
 * registered for other tests run in the same JVM.
 */
package com.eldatra.tokenization.tokenizers.stalker;

import com.eldatra.tokenization.api.MatchableToken;
import com.eldatra.tokenization.api.Matcher;
import com.eldatra.tokenization.api.TokenList;
import com.eldatra.tokenization.api.TokenMatcher;
import com.eldatra.tokenization.api.Tokenizer;
import com.eldatra.tokenization.impl.BasicToken;
import com.eldatra.tokenization.impl.DefaultEmbeddedToken;
import com.eldatra.tokenization.impl.StringFactory;
import com.eldatra.tokenization.impl.TextMatcher;
import com.eldatra.tokenization.impl.TokenizationContext;
import com.eldatra.tokenization.tokenizers.test.PlainTextToken;
import com.eldatra.tokenization.utils.TokenizationUtils;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import junit.framework.TestCase;

public class StalkerTokenizerTest extends TestCase {
  private Tokenizer m_tokenizer=TokenizationUtils.getTokenizer("Stalker");

  private static TypeMatcher wildcard(String text) {
    return new TypeMatcher(TypeMatcher.theWildcards.get(text));
  }

  /**
   * Each tag is a run, and so is the text between tags; the type carries the run's flags.
   */
  public void testLexerRunsAndFlags() {
    TokenList tokenList=TokenizationContext.newInstance("Stalker","Stalker").
      tokenize("<p class=x>Hello World</p>");
    String[] texts={"<p","class","=","x",">","Hello","World","</p",">"};
    // Each expected type is a base number with the run flags ORed onto it. Markup marks tokens
    // inside a tag, and first and last mark the ends of a run: "<p" opens the tag run and ">"
    // closes it, while "Hello" and "World" form one text run.
    int markup=StalkerTokenTypes.FLAG_MARKUP, first=StalkerTokenTypes.FLAG_FIRST, last=StalkerTokenTypes.FLAG_LAST;
    int[] types={7|markup|first,3|markup,6|markup,3|markup,6|markup|last,2|first,2|last,7|markup|first,6|markup|last};
    // Begins are character offsets and whitespace yields no token: "class" starts at 3, after "<p
    // ", and "World" starts at 17, after "Hello ".
    int[] begins={0,3,8,9,10,11,17,22,25};
    assertEquals(texts.length,tokenList.size());
    for (int i=0;i<texts.length;i++) {
      StalkerToken token=(StalkerToken)tokenList.getToken(i);
      assertEquals(texts[i],token.getText());
      assertEquals(texts[i],types[i],token.getType());
      assertEquals(texts[i],begins[i],token.getBegin());
    }
  }

  /**
   * Words are typed by their letters and digits; a '<' before no name is a sign.
   */
  public void testLexerWordTypes() {
    TokenList tokenList=TokenizationUtils.buildTokenList("42 ab1 ABC Abc aBC < 1","Stalker");
    // The check uses isType instead of comparing getType, so the run flags ORed onto each type do
    // not affect it. A "<" followed by a space lexes as a lone token with base type 6, the same
    // base type as the ">" that closes a tag above, and does not open a tag.
    int[] types={0,4,1,2,3,6,0};
    for (int i=0;i<types.length;i++) {
      assertTrue(tokenList.getToken(i).getText(),((StalkerToken)tokenList.getToken(i)).isType(types[i]));
    }
  }

  public void testTokenizeWithEachFactory() {
    String html="<b>Hi</b>";
    // Token 2 of "<b>Hi</b>" is "Hi" under every factory. Only the Embedded factory's token
    // carries its offset, 3.
    assertTrue(TokenizationUtils.buildTokenList(html).getToken(2) instanceof BasicToken);
    assertEquals(3,((DefaultEmbeddedToken)TokenizationUtils.buildTokenList(html,"Embedded").getToken(2)).getBegin());
    assertTrue(TokenizationUtils.buildTokenList(html,"Stalker").getToken(2) instanceof StalkerToken);
    assertTrue(TokenizationUtils.buildTokenList(html,"Plain").getToken(2) instanceof PlainTextToken);
    // With a StringFactory the tokens are plain Strings, so toList compares equal to a list of
    // Strings.
    assertEquals(Arrays.asList(new String[] {"<b",">","Hi","</b",">"}),
        TokenizationContext.newInstance("Stalker",new StringFactory()).tokenize(html).toList());
  }

  public void testRulesParseAndWriteBack() {
    List matchers=m_tokenizer.parseMatchers("Hello\\i world \\u\\_a\\\\b \\n\\r\\t");
    assertEquals(Arrays.asList(new Object[] {new TextMatcher("Hello",false),new TextMatcher("world",true),
        wildcard("u"),new TextMatcher(" ",true),new TextMatcher("a",true),new TextMatcher("\\",true),
        new TextMatcher("b",true),new TextMatcher("\n",true),new TextMatcher("\r",true),new TextMatcher("\t",true)}),
        matchers);
    String rule=m_tokenizer.matchersToString(matchers);
    // The written form puts a space between all matchers. A plain space is only a separator, and a
    // literal space is written "\_", so parsing the written form gives back an equal list.
    assertEquals("Hello\\i world \\u \\_ a \\\\ b \\n \\r \\t",rule);
    assertEquals(matchers,m_tokenizer.parseMatchers(rule));
  }

  public void testUnknownEscapeFails() {
    try {
      m_tokenizer.parseMatchers("a\\z");
      fail();
    } catch (RuntimeException e) {
      assertEquals("unknown matcher '\\z'",e.getMessage());
    }
  }

  public void testExternalMatcher() {
    Matcher external=new Matcher() {};
    // Once "x" is registered, "\x" parses to that very object and writes back as "\x". A name
    // already used by a built-in escape such as "i" is refused with an Error.
    m_tokenizer.registerMatcher("x",external);
    List matchers=m_tokenizer.parseMatchers("a\\x");
    assertEquals(Arrays.asList(new Object[] {new TextMatcher("a",true),external}),matchers);
    assertEquals("a \\x",m_tokenizer.matchersToString(matchers));
    try {
      m_tokenizer.registerMatcher("i",external);
      fail();
    } catch (Error e) {
      assertEquals("reserved string: i",e.getMessage());
    }
  }

  public void testTokenMatchers() {
    TokenList tokenList=TokenizationUtils.buildTokenList("<p>Hello","Stalker");
    MatchableToken tag=(MatchableToken)tokenList.getToken(0), hello=(MatchableToken)tokenList.getToken(2);
    // The set is compared with equals, so matchers need value equality. "Hello" satisfies both of
    // its text matchers plus the listed wildcards.
    assertEquals(new HashSet(Arrays.asList(new Object[] {new TextMatcher("Hello",true),new TextMatcher("Hello",false),
        wildcard("c"),wildcard("a"),wildcard("w"),wildcard("@"),wildcard("."),wildcard("1"),wildcard("9")})),
        hello.getMatchers());
    assertTrue(new TextMatcher("hELLO",false).matches(hello));
    // contains succeeds with "hELLO", so a case-insensitive TextMatcher must equal and hash like
    // one of any case.
    assertTrue(hello.getMatchers().contains(new TextMatcher("hELLO",false)));
    assertFalse(new TextMatcher("hello",true).matches(hello));
    // The "[" wildcard matches the token that opens a tag but not text. "]" matches token 1, the
    // ">" that closes it.
    assertTrue(wildcard("[").matches(tag));
    assertFalse(wildcard("[").matches(hello));
    assertTrue(wildcard("]").matches((MatchableToken)tokenList.getToken(1)));
  }

  public void testIsMoreGeneral() {
    // The first argument is tested as the more general one: case-insensitive "abc" covers
    // case-sensitive "ABC" but not the reverse. A wildcard is not more general than a text
    // matcher.
    assertTrue(m_tokenizer.isMoreGeneral(new TextMatcher("abc",false),new TextMatcher("ABC",true)));
    assertFalse(m_tokenizer.isMoreGeneral(new TextMatcher("ABC",true),new TextMatcher("abc",false)));
    assertTrue(m_tokenizer.isMoreGeneral(wildcard("a"),wildcard("u")));
    assertFalse(m_tokenizer.isMoreGeneral(wildcard("u"),wildcard("a")));
    assertFalse(m_tokenizer.isMoreGeneral(wildcard("."),new TextMatcher("a",true)));
    try {
      // A TokenMatcher class the tokenizer does not know makes it throw an Error whose message
      // starts "unhandled class".
      m_tokenizer.isMoreGeneral(new TextMatcher("a",true),new TokenMatcher() {
        public boolean matches(MatchableToken token) {return false;}
      });
      fail();
    } catch (Error e) {
      assertTrue(e.getMessage().startsWith("unhandled class"));
    }
  }

}
