package com.eldatra.tokenization.api;

/** <p>Interface offered by those who must customize the representation
  *    of the newly-minted tokens.  These objects may then be collected
  *    into standard <i>TokenList</i> objects or additional fields within
  *    the containing token which (ideally) might facilitate searches
  *    for specific token instances.</p>
  */

public interface TokenFactory
{
    /** <p>Factory method supplier: Produce an instance of a desired
      *    token given its text, type, and start position.</p>
      *    
      *    <p>Note:  These factory methods should be expected to operate
      *       somewhat frequently, so their performance is of serious
      *       concern.  <i>Time is of the essence!</i></p>
      *
      * @param text the token's intended text value.
      * @param type the token's type.
      * @param begin the token's start position within the original text.
      * @return the new <code>Token</code>.
      */
    public Object createToken(String text, int type, int begin);
}
