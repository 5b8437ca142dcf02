package com.eldatra.tokenization.api;

import java.util.Set;

/** <p>Interface offered by token implementers in order to
  *    cutomize indication of equality and matching behavior
  *    for use by the tokenizer when matching multiple instances
  *    of the same instance.</p>
  */

public interface MatchableToken
extends EmbeddedToken
{
    /** Returns a set of <code>TokenMatcher</code> objects indicating
      * matching criteria to use when comparing the instance this
      * token with other tokens.
      * 
      * @return set of <code>TokenMatcher</code> objects.
      */
    public Set getMatchers();
    
}
