package com.eldatra.tokenization.api;

/** <p>A <i>Token</i>, in the context of the <i>Tokenization</i> classes,
  *    is any 'atomic' object accessed as an <i>element</i> within
  *    a <code>TokenList</code> object when that <code>TokenList</code>
  *    result is returned by a <code>Tokenizer.tokenize(...)</code>
  *    invocation.</p>
  *
  *    <p>While the source of the tokens need not be a string,
  *       man 'standard' implementations will operate on strings.
  *       This means that the <code>Token</code> implementation 
  *       is only <i>required</i> to return a String type, though it
  *       may implement specific interfaces to give it other behaviors.</p>
  */

public interface Token
{
    /** <p>Returns this token's string representation.</p>
      *
      * @return the string representation for this token.
      */
    public String getText();
    
}
