package com.eldatra.tokenization.api;

/** <p>A 'Token' implementation that is capable of detecting its
  *    relative position within the text from which it was taken.</p>
  */

public interface EmbeddedToken
extends Token
{
    /**
     * <p>Returns the starting character position within the text from
     *    which this token was taken.</p>
     *
     * @return the <i>character</i> offset of the start of this token
     *         within the string originally passed to the tokenizer.
     */
    public int getBegin();
    
}
