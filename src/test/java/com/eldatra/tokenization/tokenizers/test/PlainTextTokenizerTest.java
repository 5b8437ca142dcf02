/*
 * Checks that the "Plain" tokenization context splits a sentence into the expected tokens, each
 * with its text, type and start offset, by comparing the result to a hand-built list. It also
 * checks that a context built with a StringFactory gives back the tokens as plain strings. setUp
 * makes a fresh context before each test and tearDown drops it.
 */
package com.eldatra.tokenization.tokenizers.test;

import com.eldatra.tokenization.api.TokenList;
import com.eldatra.tokenization.impl.BasicTokenList;
import com.eldatra.tokenization.impl.StringFactory;
import com.eldatra.tokenization.impl.TokenizationContext;

import java.util.Arrays;

import org.custommonkey.xmlunit.XMLTestCase;

public class PlainTextTokenizerTest extends XMLTestCase {
  private TokenizationContext m_tokenizationContext;


  protected void setUp() {
    m_tokenizationContext=TokenizationContext.newInstance("Plain","Plain");
  }


  protected void tearDown() {
    m_tokenizationContext=null;
  }


  /**
   * Expected begins are character offsets that count the skipped spaces, e.g. "is" at 6 after
   * "Zebra ". "1!" is ANY because '!' is not alphanumeric.
   */
  public void testTokenize() {
    TokenList tokenList=m_tokenizationContext.
      tokenize("Zebra is a2 number 1!");
    // Checking the count first gives a clearer failure than the list comparison below.
    assertEquals(5,tokenList.size());

    BasicTokenList ourTokenList=new BasicTokenList();
    ourTokenList.addToken(PlainTextToken.newInstance("Zebra",
        PlainTextTokenTypes.TYPE_ALPHA,0));
    ourTokenList.addToken(PlainTextToken.newInstance("is",
        PlainTextTokenTypes.TYPE_ALPHA,6));
    // "a2" mixes a letter and a digit, so its expected type is ALNUM rather than ALPHA.
    ourTokenList.addToken(PlainTextToken.newInstance("a2",
        PlainTextTokenTypes.TYPE_ALNUM,9));
    ourTokenList.addToken(PlainTextToken.newInstance("number",
        PlainTextTokenTypes.TYPE_ALPHA,12));
    ourTokenList.addToken(PlainTextToken.newInstance("1!",
        PlainTextTokenTypes.TYPE_ANY,19));
    assertEquals(ourTokenList,tokenList);
    // This context is built separately with a StringFactory, and its toList() is expected to equal
    // the bare words.
    assertEquals(Arrays.asList(new String[] {"Hello","big","World"}),
        TokenizationContext.newInstance("Plain",new StringFactory()).tokenize("Hello big World").toList());
  }

}
