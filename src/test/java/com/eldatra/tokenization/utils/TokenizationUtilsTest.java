/*
 * Checks the registry that maps ids to tokenizers and token factories. It checks that one instance
 * is shared per id, the metadata each tokenizer reports, the XML listing of the available
 * tokenizers, and registering one external matcher with every tokenizer at once. Lookups for ids
 * that are unknown or null fail with FetchRuntimeException.
 */
package com.eldatra.tokenization.utils;

import com.eldatra.common.error.FetchRuntimeException;
import com.eldatra.tokenization.api.Matcher;
import com.eldatra.tokenization.api.Tokenizer;
import com.eldatra.tokenization.tokenizers.test.PlainTextTokenFactory;

import java.util.Arrays;

import org.custommonkey.xmlunit.XMLTestCase;
import org.custommonkey.xmlunit.XMLUnit;

public class TokenizationUtilsTest extends XMLTestCase {

  public void testLookUpById() {
    Tokenizer stalker=TokenizationUtils.getTokenizer("Stalker");
    // Repeated lookups of one id return the same object, so state set on a tokenizer is seen by
    // every later caller.
    assertSame(stalker,TokenizationUtils.getTokenizer("Stalker"));
    assertEquals("Stalker",stalker.getId());
    assertEquals("HTML",stalker.getDisplayName());
    assertEquals("(Default) Tokenizer used to parse HTML pages",stalker.getDescription());
    assertEquals("Stalker: 1.0.0",stalker.getVersionString());
    Tokenizer plain=TokenizationUtils.getTokenizer("Plain");
    assertEquals("Plain",plain.getId());
    assertEquals("Plain: 1.0.0",plain.getVersionString());
    assertTrue(TokenizationUtils.getTokenFactory("Plain") instanceof PlainTextTokenFactory);
    // A null id fails like an unknown one. Concatenation prints it as "null", so the expected
    // message ends "tokenizer id: 'null'.".
    String[] unknown={null,"Nope"};
    for (int i=0;i<unknown.length;i++) {
      try {
        TokenizationUtils.getTokenizer(unknown[i]);
        fail();
      } catch (FetchRuntimeException e) {
        assertTrue(e.getMessage().endsWith("tokenizer id: '"+unknown[i]+"'."));
      }
    }
    try {
      TokenizationUtils.getTokenFactory("Nope");
      fail();
    } catch (FetchRuntimeException e) {
      assertEquals("Unknown tokenFactory id: 'Nope'.",e.getMessage());
    }
  }

  public void testAvailableTokenizersAsXml() throws Exception {
    // The ids come back in a fixed order, Stalker then Plain, and only Stalker is named as the
    // default.
    assertEquals(Arrays.asList(new String[] {"Stalker","Plain"}),TokenizationUtils.getAvailableTokenizerIds());
    assertEquals("Stalker",TokenizationUtils.getDefaultTokenizersAsString());
    // setIgnoreWhitespace is a static XMLUnit setting, so it stays on for later tests in the JVM.
    // assertXMLEqual compares structure, so quote style and indentation do not matter.
    XMLUnit.setIgnoreWhitespace(true);
    assertXMLEqual("<tokenizers>"+
        "<tokenizer id='Stalker'><displayed_name>HTML</displayed_name>"+
        "<description>(Default) Tokenizer used to parse HTML pages</description></tokenizer>"+
        "<tokenizer id='Plain'><displayed_name>Plain Text</displayed_name>"+
        "<description>Tokenizer used to parse plain text pages.</description></tokenizer>"+
        "</tokenizers>",TokenizationUtils.getAvailableTokenizersAsXmlString());
  }

  public void testRegisterMatcherForAllAvailableTokenizers() {
    Matcher external=new Matcher() {};
    // One call puts the same object into both tokenizers. Because the instances are shared, "\e"
    // stays registered for the rest of the JVM run. A backslash is refused as a name because it
    // starts every escape.
    TokenizationUtils.registerMatcherForAllAvailableTokenizers("e",external);
    assertSame(external,TokenizationUtils.getTokenizer("Stalker").parseMatchers("\\e").get(0));
    assertSame(external,TokenizationUtils.getTokenizer("Plain").parseMatchers("\\e").get(0));
    try {
      TokenizationUtils.registerMatcherForAllAvailableTokenizers("\\",external);
      fail();
    } catch (Error e) {
      assertEquals("reserved string: \\",e.getMessage());
    }
  }

}
