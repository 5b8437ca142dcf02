package com.eldatra.tokenization.tokenizers.stalker;

import com.eldatra.tokenization.api.TokenList;
import com.eldatra.tokenization.impl.TokenizationContext;

import junit.framework.TestCase;

public class StalkerTokenizerTest extends TestCase {

  /**
   * Each tag is a run, and so is the text between tags; the type carries the run's flags.
   */
  public void testLexerRunsAndFlags() {
    TokenList tokenList=TokenizationContext.newInstance("Stalker","Stalker").
      tokenize("<p class=x>Hello World</p>");
    String[] texts={"<p","class","=","x",">","Hello","World","</p",">"};
    int markup=StalkerTokenTypes.FLAG_MARKUP, first=StalkerTokenTypes.FLAG_FIRST, last=StalkerTokenTypes.FLAG_LAST;
    int[] types={7|markup|first,3|markup,6|markup,3|markup,6|markup|last,2|first,2|last,7|markup|first,6|markup|last};
    int[] begins={0,3,8,9,10,11,17,22,25};
    assertEquals(texts.length,tokenList.size());
    for (int i=0;i<texts.length;i++) {
      StalkerToken token=(StalkerToken)tokenList.getToken(i);
      assertEquals(texts[i],token.getText());
      assertEquals(texts[i],types[i],token.getType());
      assertEquals(texts[i],begins[i],token.getBegin());
    }
  }

}
