package com.eldatra.tokenization.api;

import java.util.Iterator;
import java.util.List;

/** <p>Abstracted interface representing a 'result set' from
  *    a tokenization invocation.</p>
  */

public interface TokenList
{
    /**
     * <p>Convenience method to indicate index into this token list
     *    representing an index into the original text.</p>
     */
    public int tokenIndexFromCharIndex(int charIndex);

    /**
     * <p>Returns the token at the indicated token list index.</p>
     */
    public Token getToken(int index);
    
    /**
     * <p>Returns a size suitable for indicating the number of
     *    tokens in this token list.</p>
     */
    public int size();

    /**
     * <p>Convenience method to return the List view of this TokenList.
     */
    public List toList();

    /**
     * <p>Provides access to the tokens within this token list.
     *
     * @return iterator over the tokens within this token list.
     */
    public Iterator iterator();
}
