package com.eldatra.tokenization.impl;

import com.eldatra.common.informant.Informant;
import com.eldatra.common.util.misc.IntList;
import com.eldatra.tokenization.api.EmbeddedToken;
import com.eldatra.tokenization.api.Token;
import com.eldatra.tokenization.api.TokenList;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/** <p>The <code>TokenList</code> formally returned by <i>Tokenization</i>
  *    implementations is a Collection of <code>Token</code> instances.</p>
  *
  * @see Tokenizer.tokenize()
  *
  * <p>The actual sequence of tokens is, in the 'basic' case,
  *    implemented by the 'ArrayList' class.</p>
  *
  * <p>Because of the actual 'structure' of tokens within this Collection,
  *    and the need to adapt this structure for other representations,
  *    direct use of <code>Collection</code> methods
  *    on instances of the <i>BasicTokenList</i> is generally discouraged.</p>
  */

public class BasicTokenList
extends ArrayList
implements TokenList
{
    /**
     * <p>Cache of ascending index of token positions.  This map can be
     *    passed an instance of the tokens composing a TokenList,
     *    and the result will be an IntList of increasing position indices.</p>
     */
    private HashMap m_orderedTokenPositions = null;

    /**
     * The position cache below is built lazily and dropped on every change made through addToken
     * or setToken.
     */
    public BasicTokenList()
    {
        super();
    }
    
    public BasicTokenList(Collection otherTokens)
    {
        super(otherTokens);
    }

    public BasicTokenList(int initialCapacity)
    {
        super(initialCapacity);
    }

    private void buildTokenPositions()
    {
        // Tokens are grouped by their equals and hashCode, and positions are added in list order,
        // so each IntList is ascending. Example: [a b a] gives a -> [0, 2] and b -> [1].
        HashMap tokenPositionMap = new HashMap();
        IntList positionList = null;
        int position = 0;

        for ( Iterator iter = iterator();
              iter.hasNext();
            )
        {
            Object aToken = iter.next();

            positionList = (IntList) tokenPositionMap.get( aToken );
            if ( positionList == null )
            {
                positionList = new IntList();
                tokenPositionMap.put(aToken, positionList);
            }

            positionList.add(position++);
        }

        setTokenPositions(tokenPositionMap);
    }

    public Object clone()
    {
        // super.clone is shallow. The cache map is copied, but the IntList values inside it stay
        // shared with the original list.
        BasicTokenList aTokenList = (BasicTokenList) super.clone();

        if ( m_orderedTokenPositions != null )
            aTokenList.setTokenPositions(new HashMap( m_orderedTokenPositions ));

        return aTokenList;
    }

    public boolean equals(Object otherTokenList)
    {
        //-- We will not be considered equivalent is the supplied object
        //   is not a TokenList.
        if ( otherTokenList == this ) return true;
        // Any TokenList passes this check; the element-by-element comparison itself is
        // ArrayList's.
        if ( !(otherTokenList instanceof TokenList) ) return false;
        return super.equals(otherTokenList);
    }
    
    public static Comparator getComparatorLargestToSmallest()
    {
        return new Comparator()
        {
            public int compare(Object o1, Object o2)
            {
                int o1Size = ((TokenList)o1).size();
                int o2Size = ((TokenList)o2).size();

                // Both sizes are non-negative ints, so this subtraction cannot overflow.
                return o2Size - o1Size;
            }
        };
    }

    public static Comparator getComparatorSmallestToLargest()
    {
        return new Comparator()
        {
            public int compare(Object o1, Object o2)
            {
                int o1Size = ((TokenList)o1).size();
                int o2Size = ((TokenList)o2).size();

                return o1Size - o2Size;
            }
        };
    }

    public static Comparator getComparatorTextual()
    {
        return new Comparator() {
            public int compare(Object o1, Object o2)
            {
                // toString shortens lists longer than 20 tokens, so two long lists that differ
                // only in the middle compare as equal here.
                return ((TokenList)o1).toString().compareTo( ((TokenList)o2).toString() );
            }
        };
    }

    public void resetTokenPositions()
    {
        setTokenPositions(null);
    }

    private void setTokenPositions(HashMap newTokenPositions)
    {
        m_orderedTokenPositions = newTokenPositions;
    }

    /**
      * Returns a relatively limited-length string 
      * that is likely to display first and last several elements
      * of this token list.
      */
    public String toString()
    {
        return toString( 20 );
    }

    /**
      * Returns a relatively limited-length string 
      * that is likely to display first and last several elements
      * of this token list.
      */
    public String toString(int maxDisplayLength)
    {
        StringBuffer aBuffer = new StringBuffer();
        int size = size();

        if (size <= maxDisplayLength)
        {
            for (int i = 0; i < size; i++)
            {
                if (i > 0) aBuffer.append(" ");
                aBuffer.append(get(i));
            }
        }
        else
        {
            // Example: 30 tokens with maxDisplayLength 20 give partLength 10, so the first 10
            // tokens, ".....", then the last 10 are shown. An odd maximum such as 5 shows only 2 +
            // 2 tokens.
            int partLength = maxDisplayLength/2;

            for (int i = 0; i < partLength; i++)
            {
                aBuffer.append(get(i));
                aBuffer.append(" ");
            }
            aBuffer.append(".....");
            for (int i = (size - partLength); i < size; i++)
            {
                aBuffer.append(" ");
                aBuffer.append(get(i));
            }
        }

        return aBuffer.toString();
    }

    /**
      * Returns the exact textual representation of this token list.
      */
    public String toStringLong()
    {
        // With the size as the maximum, the first branch is always taken and every token is shown.
        return toString( size() );
    }

    /**
      * Adds the supplied token to the end of the collection of tokens 
      * within this token list.
      */
    public void addToken(Token aToken)
    {
        // super.add is used because this class's own add(Object) throws. Any change invalidates
        // the cached positions.
        super.add(aToken);

        resetTokenPositions();
    }

    /**
     * Analog of <code>List.set</code> for tokens, returning the token
     * being replaced.
     */
    public Token setToken(int index, Token aToken)
    {
        // super.set is used because this class's own set(int, Object) throws.
        Token oldToken = (Token) super.set(index, aToken);

        resetTokenPositions();

        return oldToken;
    }

    /**
      * Analog of <code>List.get()</code> operation, returning a Token
      * instead of an (unchecked) <code>Object</code> reference.
      */
    public Token getToken(int index)
    {
        return (Token) get(index);
    }

    /**
     * Overriding to provide proper exception behavior for
     * unsupported internal Collection operations.
     */
    public void add(int index, Object element)
    {
        String msg = "TokenList.add(int, Object) not supported.  Use addToken(int, Token) instead";
        throw new UnsupportedOperationException(msg);
    }
    
    /**
     * Overriding to provide proper exception behavior for
     * unsupported internal Collection operations.
     */
    public boolean add(Object o)
    {
        String msg = "TokenList.add(Object) not supported.  Use addToken(Token) instead";
        throw new UnsupportedOperationException(msg);
    }

    /**
     * Overriding to provide proper exception behavior for
     * unsupported internal Collection operations.
     */
    public boolean addAll(int index, Collection c)
    {
        Informant.notYetImplemented();
        return false;
    }
    
    /**
     * Overriding to provide proper exception behavior for
     * unsupported internal Collection operations.
     */
    public boolean addAll(Collection c)
    {
        Informant.notYetImplemented();
        return false;
    }
    
    /**
      * Analog of <code>List.add(int, Object)</code> for tokens.
      */
    public void addToken(int index, Token aToken)
    {
        // super.add is used because add(int, Object) throws here; the cache is reset afterwards.
        super.add(index, aToken);

        resetTokenPositions();
    }

    /**
     * Overriding to provide proper exception behavior for
     * unsupported internal Collection operations.
     */
    public Object set(int index, Object element)
    {
        String msg = "TokenList.set(int, Object) not supported.  Use setToken(int, Token) instead";
        throw new UnsupportedOperationException(msg);
    }

    public BasicTokenSubList tokenSubList(int fromIndex, int toIndex)
    {
        // subList is a view backed by this list, and structural changes to this list afterwards
        // invalidate it.
        return BasicTokenSubList.newInstance(subList(fromIndex, toIndex));
    }

    public HashMap getOrderedTokenPositions()
    {
        // Built on first request after any change, then reused until the next addToken or
        // setToken.
        if ( m_orderedTokenPositions == null )
            buildTokenPositions();

        return m_orderedTokenPositions;
    }

    /** Returns the sorted list of positions at
      * which the supplied token appears.
      *
      * The returned list is the cached one, not a copy.
      * The return value is <i>null</i> if the specified
      * token doesn't appear in this list.
      */
    public IntList getOrderedTokenPositions(Token aToken)
    {
        return  (IntList) getOrderedTokenPositions().get(aToken);
    }

    /** Returns a (sorted) list of positions where the
      * specified <i>token list</i> occurs within this
      * list.
      *
      * Candidate positions are taken from the positions
      * of the sub list's first token, and each candidate
      * is then compared against the whole sub list.
      *
      * The return value is <i>null</i> if the first token
      * of the sub list doesn't appear in this list; otherwise
      * it is a (possibly empty) list.
      */
    public IntList getOrderedTokenPositions(TokenList aSubList)
    {
        int mySize = size();
        int subSize = aSubList.size();
        IntList positions = null;

        // aSubList must hold at least one token; getToken(0) on an empty list fails.
        IntList candidatePositions =
            getOrderedTokenPositions( aSubList.getToken(0) );

        if ( candidatePositions != null )
        {
            positions = new IntList();
            
            for ( IntList.Iterator i = candidatePositions.iterator();
                  i.hasNext();
                )
            {
                int candidatePosition = i.next();
                // Candidates that would run past the end are skipped. Example: size 10, candidate
                // 8 and subSize 3 give end 11, which is skipped.
                int end = candidatePosition + subSize;
                if ( end <= mySize )
                {
                    // ArrayList sublist equality needs aSubList to be a List with equal elements
                    // in the same order.
                    if ( subList(candidatePosition, end).equals(aSubList) )
                        positions.add(candidatePosition);
                }
            }
        }

        return positions;
    }

    /**
     * Returns a copy of <code>getOrderedTokenPositions(Token)</code>
     * that does not risk inadvertent corruption of this token
     * list state, if modified by other operations.
     */
    public IntList getOrderedTokenPositionsCopy( Token aToken )
    {
        IntList original = getOrderedTokenPositions(aToken);

        if ( original == null ) return original;

        return (IntList) original.clone();
    }


    private EmbeddedToken getEmbeddedTokenForTokenIndexFromCharIndex(int index)
    {
        try
        {
            // A token that is not an EmbeddedToken surfaces as UnsupportedOperationException
            // rather than ClassCastException.
            return (EmbeddedToken) getToken(index);
        }
        catch ( ClassCastException e )
        {
            throw new UnsupportedOperationException("BasicTokenList does not yet support tokenIndexFromCharIndex operation on objects other than EmbeddedToken objects.");
        }
    }
    
    /**
      * Convenience method to indicate index into this token list
      * representing an index into the original text.
      * 
      * @return a non-negative value indicating token list index.
      * @throws UnsupportedOperationException if a token examined is not
      *         an EmbeddedToken.
      */
    public int tokenIndexFromCharIndex(int charIndex)
    {
        int mid, max, min, begin, end;
        
        mid = min = 0; max = size();
        
        if ( max == 0 ) return 0;  //-- List is empty, can't determine what to return.
        
        //-- If specified character index is even less than the first token's begin
        //   position, we don't even have a straightfoward fall-back.  The best thing
        //   we can do is simply reuturn zero.
        if ( charIndex < getEmbeddedTokenForTokenIndexFromCharIndex(min).getBegin() )
            return 0;

        //-- If specified character index is beyond the end of the last token, return
        //   the last token's index.
        EmbeddedToken lastToken = getEmbeddedTokenForTokenIndexFromCharIndex(max - 1); 
        // A token's last character is begin + length - 1. Example: begin 5 with text "abc" covers
        // 5..7.
        if (charIndex > lastToken.getBegin() + lastToken.getText().length() - 1)
            return max - 1;

        while ( true )
        {
            // Binary search over the half-open range [min, max), which assumes tokens are in
            // ascending, non-overlapping begin order. An index that falls in a gap returns the
            // token after the gap. Example: tokens at 0..2 and 5..7 with charIndex 3 return 1.
            mid = (min + max)/2;
            
            //-- If the mid value has lost its middle, the remaining search range will be
            //   <= 0.  We only wind down to zero if the exact token is not found, and we
            //   _must_ return mid in this case, since that's exactly what we're trying to
            //   home in on.
            if ( max - min <= 0 ) return mid;
            
            EmbeddedToken tkn = getEmbeddedTokenForTokenIndexFromCharIndex(mid);
            begin = tkn.getBegin();
            end = tkn.getBegin() + tkn.getText().length() - 1;
            
            //-- If the char index falls before the beginning of the current
            //   examined token, we're beyond mid.  Now examine the 'lower'
            //   part of the token list.
            if ( charIndex < begin )
            {
                max = mid;
                continue;
            }
            
            //-- If the char index beyond the end of the current token,
            //   now examine the 'upper' part of the token list.
            if ( charIndex > end )
            {
                min = mid + 1;
                continue;
            }
            
            //-- If the char index falls between the begin and end
            //   positions of the current token, we're done searching.
            return mid;
        }
    }

    /**
     * <p>Returns this list itself as the <code>List</code> view.</p>
     */
    public List toList()
    {
        return this;
    }

}
