/*
 * Wraps an existing List as a token list so that reads such as get, size, indexOf, iteration,
 * toArray, equality and hashing all go straight to that list. Instances come only from
 * newInstance, which hands the list to the private constructor. The superclass is built with an
 * argument of 0, and the forwarding methods read subList rather than anything the superclass
 * keeps, so their results describe the wrapped list.
 */
package com.eldatra.tokenization.impl;

import com.eldatra.common.informant.Informant;
import com.eldatra.tokenization.api.Token;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

/**
 * An immutable sublist that does not keep its backing list's state in sync
 */

public class BasicTokenSubList
    extends BasicTokenList
{
  //////////////////////////////////////////////////////////////////////////////
  // Private variables
  //
  private List subList;
  
  
  //////////////////////////////////////////////////////////////////////////////
  // Private constructors
  //  
  private BasicTokenSubList( List aSubList )
  {
    // The superclass receives 0 here; no method shown below reads the superclass's contents except
    // toString, which defers to it.
    super( 0 );
    // The reference is stored as given, with no copy, so changes made to that list through other
    // references show through every forwarding method.
    subList = aSubList;
  }
  

  //////////////////////////////////////////////////////////////////////////////
  // Public TokenList methods
  //
  public void addToken( int index, Token aToken )
  {
    Informant.notYetImplemented();
  }
  
  public void addToken( Token aToken )
  {
    Informant.notYetImplemented();
  }
  
  //////////////////////////////////////////////////////////////////////////////
  // Public List methods
  //
  public void clear()
  {
    Informant.notYetImplemented();
  }
  
  public Object clone( )
  {
    Informant.notYetImplemented();
    return null;
  }
  
  public boolean contains( Object elem )
  {
    Informant.notYetImplemented();
    return false;
  }
  
  public void ensureCapacity( int minCapacity )
  {
    Informant.notYetImplemented();
  }
  
  public boolean equals( Object otherTokenList )
  {
    // Equality is whatever the wrapped list decides; under the java.util.List contract, any list
    // with the same elements in the same order compares equal, and hashCode below comes from the
    // same list, so the two stay consistent.
    return subList.equals( otherTokenList );
  }
  
  public Object get( int index )
  {
    // Indexes are relative to the wrapped list, so index 0 is its first element, and out-of-range
    // handling is that list's.
    return subList.get( index );
  }

  public int hashCode()
  {
    return subList.hashCode();
  }
  
  public int indexOf( Object elem )
  {
    return subList.indexOf( elem );
  }

  public boolean isEmpty()
  {
    return subList.isEmpty();
  }
  
  public int lastIndexOf( Object elem )
  {
    return subList.lastIndexOf( elem );
  }

  //////////////////////////////////////////////////////////////////////////////
  // Public static methods
  //
  public static BasicTokenSubList newInstance( List aSubList )
  {
    // The argument goes straight to the private constructor with no null check here.
    return new BasicTokenSubList( aSubList );
  }
    
  public Object remove( int index )
  {
    Informant.notYetImplemented();
    return null;
  }

  protected void removeRange( int fromIndex, int toIndex )
  {
    Informant.notYetImplemented();
  }
  
  public boolean retainAll( Collection c )
  {
    Informant.notYetImplemented();
    return false;
  }
  
  public Object set( int index, Object element )
  {
    Informant.notYetImplemented();
    return null;
  }
  
  public Token setToken( int index, Token aToken )
  {
    Informant.notYetImplemented();
    return null;
  }

  public int size()
  {
    return subList.size();
  }
  
  public List subList( int fromIndex, int toIndex )
  {
    // Returns the wrapped list's own sublist, not a BasicTokenSubList, so the result has none of
    // the token-list methods.
    return subList.subList( fromIndex, toIndex );
  }

  public Object[] toArray()
  {
    return subList.toArray();
  }
  
  public Object[] toArray( Object[] a )
  {
    return subList.toArray( a );
  }
  
  public String toString( int maxDisplayLength )
  {
    // Unlike the other read methods, this goes to the superclass version rather than to subList.
    return super.toString( maxDisplayLength );
  }
  
  public void trimToSize()
  {
    Informant.notYetImplemented();
  }
  
  
  //////////////////////////////////////////////////////////////////////////////
  // Public Iterable methods
  //
  public Iterator iterator()
  {
    // The iterator belongs to the wrapped list, so its behaviour, including any modification
    // checks, is that list's.
    return subList.iterator();
  }
  
  
  //////////////////////////////////////////////////////////////////////////////
  // Public List methods
  //
  public ListIterator listIterator( int index )
  {
    return subList.listIterator( index );
  }

}
