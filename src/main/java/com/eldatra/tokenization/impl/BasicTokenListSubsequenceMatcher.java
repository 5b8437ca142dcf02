package com.eldatra.tokenization.impl;

import com.eldatra.common.util.misc.IntList;
import com.eldatra.tokenization.api.Token;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

/** A specialized class devoted exclusively to the determination of
  * extant common sub-sequences between two token list instances.
  * 
  * The underlying algorithm is <code>getMatches()</code>, which harvests
  * all sub-lists at least two (by default) tokens in length.
  */

public class BasicTokenListSubsequenceMatcher
{
    /**
     * The two-argument constructor uses this length; the three-argument one sets any length.
     */
    public static final int DEFAULT_MIN_MATCH_LENGTH = 2;

    public class Match
    {
        private BasicTokenList list;
        private IntList drivingPositions;
        private IntList lookupPositions;
        
        public Match()
        {
            list = null;
            drivingPositions = null;
            lookupPositions = null;
        }
        
        public BasicTokenList getList()
        {
            return list;
        }
        
        public IntList getDrivingPositions()
        {
            return drivingPositions;
        }
        
        public IntList getLookupPositions()
        {
            return lookupPositions;
        }
        
        private void setList(BasicTokenList newList)
        {
            list = newList;
        }
        
        public void setDrivingPositions(IntList newDrivingPositions)
        {
            drivingPositions = newDrivingPositions;
        }
        
        public void setLookupPositions(IntList newLookupPositions)
        {
            lookupPositions = newLookupPositions;
        }

        public int size()
        {
            return getList().size();
        }
        
        public String toString()
        {
            return list.toString() +
                   "\n  Driving: " + drivingPositions.toString() +
                   "\n  Lookup:  " + lookupPositions.toString();
        }
        
        /** Adds driving and lookup positions from another match.
          * It is up to implementers to assure that these additions are generally
          * made to lists with identical token string representations, if any
          * successful accuracy is to be generally expected.
          * 
          * <p>Note:  No guarantees (other than expected determinism) are made with
          * respect to the token lists themselves.</p>
          * 
          * @param anotherMatch the other match instance driving the additions.
          */
        public void addPositionsFrom(Match anotherMatch)
        {
            //-- Adding positions from a previous instance of this same sub-list
            //   under consideration by the supplied <i>anotherMatch</i>; positions
            //   already present are skipped.
            IntList currentPositions = getDrivingPositions();
            for (IntList.Iterator i = anotherMatch.getDrivingPositions().iterator();
                 i.hasNext();
                )
            {
                int newPosition = i.next();
                
                // New positions are appended after the existing ones, so the merged lists need not
                // stay ascending.
                if ( !currentPositions.contains(newPosition) )
                    currentPositions.add(newPosition);
            }
            
            currentPositions = getLookupPositions();
            for (IntList.Iterator i = anotherMatch.getLookupPositions().iterator();
                 i.hasNext();
                )
            {
                int newPosition = i.next();
                
                if ( !currentPositions.contains(newPosition) )
                    currentPositions.add(newPosition);
            }
        }
    }

    private BasicTokenList drivingList = null;
    private BasicTokenList lookupList = null;
    private ArrayList growingMatches = new ArrayList();
    private HashMap finishedMatchesMap = new HashMap();
    private int minimumMatchLength = DEFAULT_MIN_MATCH_LENGTH;
    private IntList tempGrowingPositions = new IntList();
    private IntList tempFinishedPositions = new IntList();
    
    public BasicTokenListSubsequenceMatcher(BasicTokenList aDrivingList, BasicTokenList aLookupList)
    {
        this(aDrivingList, aLookupList, DEFAULT_MIN_MATCH_LENGTH);
    }
    
    private BasicTokenList getDrivingList()
    {
        return drivingList;
    }
    
    private ArrayList getGrowingMatches()
    {
        return growingMatches;
    }
    
    private BasicTokenList getLookupList()
    {
        return lookupList;
    }
    
    public Collection getMatches()
    {
        setGrowingMatches( new ArrayList() );
        setFinishedMatchesMap( new HashMap() );
        
        BasicTokenList sublist;
        int end;
        IntList currentLookupPositions, revisedLookupPositions;
        
        //-- This pass keeps track of its (permanent) point in the driving list
        //   as it traverses the list, looking at a progressively growing (just
        //   one element at a time) sub-list.
        //
        //   For each growing sub-list, it compares the list with ALL OF THE REST
        //   of the lookup list, looking for an overall match.  If there's no match
        //   (of any position) with the current advancing sub-list, it ends it.
        //   
        //   We start out at the minimum match length.
        ArrayList finishedGrowing = new ArrayList();
        // Window starts run from 0 to size - min. Example: driving size 5 with min 2 gives starts
        // 0..3. A driving list shorter than the minimum yields no matches.
        for ( int currentDrivingPosition = 0;
              currentDrivingPosition <= (getDrivingList().size() - getMinimumMatchLength());
              currentDrivingPosition++ 
            )
        {
            end = currentDrivingPosition + getMinimumMatchLength();
            sublist = getDrivingList().tokenSubList( currentDrivingPosition, end );
            
            // The window's last token is the one appended when a growing match extends by one
            // driving position.
            Token currentToken = sublist.getToken( sublist.size() - 1 );
            
            //-- And now we get all the positions this sub-list appears in the lookup list.
            currentLookupPositions = getLookupList().getOrderedTokenPositions( sublist );
            // A null result means the window's first token is absent from the lookup list; it is
            // treated as no positions.
            if ( currentLookupPositions == null ) currentLookupPositions = new IntList();
            revisedLookupPositions = new IntList();
            
            //-- For each track currently growing with the driving list advancing on this driving position,
            //   we find if the current lookup track still has exact matches at the growing track's
            //   length minus the minimum valid length.
            finishedGrowing.clear();
            for (Iterator iter = getGrowingMatches().iterator();
                 iter.hasNext();
                )
            {
                Match growingMatch = (Match) iter.next();
                
                // The positions compare leaves in the revised list become the candidates for the
                // next growing match and for any match started here.
                boolean lookupPositionsChanged = growOrFinish(currentToken, growingMatch, currentLookupPositions, revisedLookupPositions);
                
                if ( lookupPositionsChanged )
                {
                    //  What was revisedLookupPositions is now current, and a fresh
                    //  list is used as the next revised one.
                    currentLookupPositions = revisedLookupPositions;
                    // A fresh list is needed because currentLookupPositions now refers to the old
                    // one, which must not be written while it is read.
                    revisedLookupPositions = new IntList();
                }
                else
                    finishedGrowing.add(growingMatch);
            }
            
            // Removal waits until the iteration is over, because removing during it would break
            // the ArrayList iterator.
            getGrowingMatches().removeAll( finishedGrowing );
            
            // A new match starts here only with lookup positions that no growing match took over.
            if ( ! currentLookupPositions.isEmpty() )
                startGrowing(sublist, currentDrivingPosition, currentLookupPositions);
        }
        
        // Matches still growing when the driving list ends are finished at that point.
        finishAllGrowingMatches();
        
        // This is a live view of the map, and each call to getMatches starts a new map, so an
        // earlier result is not altered by a later call.
        return getFinishedMatches();
    }
    
    private int getMinimumMatchLength()
    {
        return minimumMatchLength;
    }
    
    /** Returns true if the growing match keeps growing (the lookup positions
      * were taken over by it), false if it was finished.
      */
    private boolean growOrFinish(Token currentToken, Match growingMatch, IntList candidateLookupPositions, IntList revisedCandidatePositions )
    {
        boolean rv = false;
        
        // This is how far the current window starts past the match's first window. Example: min 2,
        // a match begun at driving 4 and still holding 2 tokens gives 1 at driving 5.
        int offset = growingMatch.size() - getMinimumMatchLength() + 1;
        IntList growingPositions = growingMatch.getLookupPositions();
        
        // tempGrowingPositions and tempFinishedPositions are scratch lists filled by compare; each
        // branch below either clears them or hands them off.
        boolean exactMatch = growingPositions.compare( candidateLookupPositions, offset, tempGrowingPositions, tempFinishedPositions, revisedCandidatePositions );
        
            //  The positions, moved by 'offset', are exactly the candidates
        if ( exactMatch )
        {
            continueGrowing( growingMatch, currentToken );
            rv = true;
        }
            //  There are no lookup positions common to the growing match...so end it now!
        else if ( tempGrowingPositions.isEmpty() )
        {
            finishGrowing( growingMatch );
            tempFinishedPositions.clear();
        }
        else if ( tempFinishedPositions.isEmpty() )
        {
            continueGrowing( growingMatch, currentToken );
            tempGrowingPositions.clear();
            rv = true;
        }
            //  Some lookup positions end here while others continue.
        else
        {
            //  A copy of 'growingMatch' is finished with the positions that end here
            //  (if it has a valid length), and 'growingMatch' itself keeps growing
            //  with the positions in 'tempGrowingPositions'.
            finishPartOfGrowingMatch(growingMatch, tempFinishedPositions);
            continuePartOfGrowingMatch(growingMatch, currentToken, tempGrowingPositions);
            
            // Both scratch lists now belong to matches, so fresh ones are needed for the next
            // call.
            tempGrowingPositions = new IntList();
            tempFinishedPositions = new IntList();
            rv = true;
        }
        
        return rv;
    }
    
    private void setDrivingList(BasicTokenList newDrivingList)
    {
        drivingList = newDrivingList;
    }
    
    private void setGrowingMatches(ArrayList newGrowingMatches)
    {
        growingMatches = newGrowingMatches;
    }
    
    private void setLookupList(BasicTokenList newLookupList)
    {
        lookupList = newLookupList;
    }
    
    private void setMinimumMatchLength(int newMinimumMatchLength)
    {
        minimumMatchLength = newMinimumMatchLength;
    }
    
    private boolean isValidLength( Match aMatch )
    {
        return aMatch.size() >= getMinimumMatchLength() ;
    }
    
    private void startGrowing(Token aToken, int aDrivingPosition, IntList lookupPositions)
    {
        BasicTokenList basicTokenList = new BasicTokenList();
        basicTokenList.addToken( aToken );
        startGrowing( basicTokenList, aDrivingPosition, lookupPositions );
    }
    
    private void startGrowing( BasicTokenList aTokenList, IntList drivingPositions, IntList lookupPositions )
    {
        // A BasicTokenSubList is replaced by a plain BasicTokenList that the match owns, because
        // tokens are later appended to it with addToken.
        if ( aTokenList instanceof BasicTokenSubList )
            aTokenList = new BasicTokenList( aTokenList );
        
        Match aMatch = new Match();
        aMatch.setList( aTokenList );
        aMatch.setDrivingPositions( drivingPositions );
        aMatch.setLookupPositions( lookupPositions );
        
        getGrowingMatches().add( aMatch );
    }
    
    private void addFinishedMatch(Match aMatch)
    {
        BasicTokenList aList = aMatch.getList();
        // Keys compare element by element, so the same token sequence found at different places
        // merges into one Match. A key list must not change after it is put here.
        Match existing = (Match) getFinishedMatchesMap().get( aList );
        
        if (existing == null)
            getFinishedMatchesMap().put(aList, aMatch );
        else
            existing.addPositionsFrom( aMatch );
    }
    
    private HashMap getFinishedMatchesMap()
    {
        return finishedMatchesMap;
    }
    
    private void setFinishedMatchesMap(HashMap newFinishedMatchesMap)
    {
        finishedMatchesMap = newFinishedMatchesMap;
    }
    
    public BasicTokenListSubsequenceMatcher(BasicTokenList aDrivingList, BasicTokenList aLookupList, int minMatchLength)
    {
        setDrivingList(aDrivingList);
        setLookupList(aLookupList);
        setMinimumMatchLength(minMatchLength);
    }
    
    private void continueGrowing( Match aMatch, Token newToken )
    {
        aMatch.getList().addToken( newToken );
    }
    
    private void continuePartOfGrowingMatch( Match aMatch, Token newToken, IntList lookupPositions )
    {
        aMatch.setLookupPositions( lookupPositions );
        continueGrowing( aMatch, newToken );
    }
    
    private void finishAllGrowingMatches()
    {
        for (Iterator iter = getGrowingMatches().iterator();
             iter.hasNext();
            )
            finishGrowing( (Match) iter.next() );
    }
    
    private void finishGrowing( Match aMatch )
    {
        // Matches shorter than the minimum length are dropped without a trace.
        if ( isValidLength( aMatch ) )
        {
            addFinishedMatch( aMatch );
        }
    }
    
    /**
     * <p>Finishes the portion of a Match instance that contains a position list
     *    described by <i>lookupPositions</i>.</p>
     */
    private void finishPartOfGrowingMatch( Match aMatch, IntList lookupPositions )
    {
        //-- If the length of the part we intend to finish isn't big enough,
        //   we won't do anything about it.
        if ( isValidLength( aMatch ) )
        {
            //-- Otherwise, we're basically going to clone this match
            //   and add the parts represented by <i>lookupPositions</i>.
            Match finished = new Match();
            // A copy is needed because the original match keeps growing, and the finished list
            // becomes a map key that must not change.
            BasicTokenList listCopy = (BasicTokenList) aMatch.getList().clone();
            // Driving positions are copied so that later merges into one match do not alter the
            // other.
            IntList drivingPositionsCopy = (IntList) aMatch.getDrivingPositions().clone();
            finished.setList( listCopy );
            finished.setDrivingPositions( drivingPositionsCopy );
            // This list is tempFinishedPositions, which growOrFinish replaces right after, so the
            // finished match owns it.
            finished.setLookupPositions( lookupPositions );
            
            addFinishedMatch( finished );
        }
    }
    
    private Collection getFinishedMatches()
    {
        return getFinishedMatchesMap().values();
    }
    
    private void startGrowing(BasicTokenList aTokenList, int aDrivingPosition, IntList lookupPositions)
    {
        IntList drivingPositions = new IntList();
        drivingPositions.add( aDrivingPosition );
        
        startGrowing( aTokenList, drivingPositions, lookupPositions );
    }
}
