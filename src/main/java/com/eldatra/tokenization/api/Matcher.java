package com.eldatra.tokenization.api;

/** <p>The root interface for any matcher used by a particular
  *    <code>Tokenizer</code> implementation.</p>
  *
  *    <p>Also useable in order to customize the matching performed
  *       on <i>any</i> class - not only <code>MatchableToken</code>
  *       objects</p>
  */

public interface Matcher
{

}
