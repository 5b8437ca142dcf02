package com.eldatra.tokenization.api;

/** <p>A matcher capable of indicating whether another token
  *    'matches' this one.  It is up to implementers of the 
  *    matchable token to employ the matcher in a 'sensible' way.</p>
  *
  * <p>Matching currently does not extend to any meta-token content.
  *    Therefore, it is assumed that such matchers are immutable,
  *    and their instance is adaptable as a shared object.</p>
  */

public interface TokenMatcher
extends Matcher
{
    /**
     * Returns <code>true</code> if the receiver indicates
     * that the supplied token 'matches' this one.
     *
     * @param aToken the token to be compared with this one.
     * @return <code>true</code> if this token 'matches' the supplied one.
     */
    public boolean matches(MatchableToken aToken);

}
