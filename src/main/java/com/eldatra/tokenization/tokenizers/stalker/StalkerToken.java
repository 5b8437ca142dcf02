package com.eldatra.tokenization.tokenizers.stalker;

import com.eldatra.tokenization.api.MatchableToken;
import com.eldatra.tokenization.impl.TextMatcher;

import java.util.HashSet;
import java.util.Set;

/**
 * A token with a position in the document that is aware of things
 * like capitalization and punctuation.
 */

public class StalkerToken
    implements
      MatchableToken,
      Comparable
{
  //////////////////////////////////////////////////////////////////////////////
  // Private variables
  //
  private String m_text;
  private int    m_type;
  private int    m_begin;

  
  //////////////////////////////////////////////////////////////////////////////
  // Private constructors
  //
  private StalkerToken( String newText, int type, int begin )
  {
    m_text  = newText;
    m_type  = type;
    m_begin = begin;
  }
      
  //////////////////////////////////////////////////////////////////////////////
  // Public constructors
  //
  public static StalkerToken newInstance( String newText, int type, int begin )
  {
    // The text is interned, so tokens with the same text share one String.
    return new StalkerToken( newText.intern(), type, begin );
  }
  
  //////////////////////////////////////////////////////////////////////////////
  // Public Token methods
  //
  public String getText()
  {
    return m_text;
  }

  //////////////////////////////////////////////////////////////////////////////
  // Public StalkerToken methods
  //
  public boolean isType( int type )
  {
    // Only the low four bits are compared, so flags never affect it; a type of FLAG_FIRST |
    // TYPE_ALLUPPER (0x11) passes isType(TYPE_ALLUPPER).
    return ( m_type & StalkerTokenTypes.MASK_TYPE ) == type;
  }
  
  public boolean hasFlag( int flag )
  {
    // Every bit in the argument must be set; hasFlag(0) is always true.
    return ( m_type & flag ) == flag;
  }
  
  public int getType()
  {
    return m_type;
  }
  
  public void setType( int type )
  {
    // This replaces the flags as well as the type.
    m_type = type;
  }
  
  public int getBegin()
  {
    return m_begin;
  }

  public void setText( String newText )
  {
    // begin is kept, so the end shown by toDetailString moves with the new length.
    m_text = newText;
  }

  //////////////////////////////////////////////////////////////////////////////
  // Public MatchableToken methods
  //
  public Set getMatchers()
  {
    // Both a case-sensitive and a case-insensitive text matcher are added; they are unequal, so
    // both stay in the set.
    Set s = new HashSet();

    s.add( new TextMatcher( getText(), true ) );
    s.add( new TextMatcher( getText(), false ) );
    s.addAll( TypeMatcher.getMatching( this ) );

    return s;
  }

  //////////////////////////////////////////////////////////////////////////////
  // Public Object methods
  //
  public String toString()
  {
    return getText();
  }
  
  public String toDetailString()
  {
    StringBuffer sb = new StringBuffer();
    
    // The text, left justified
    sb.append( trimAndFill( m_text, 10, ' ', false ) );
    
    // The begin and end indices, if they're desired
    if( System.getProperty( "StalkerToken.nopos" ) == null ) 
    {
      sb.append( " [" );
      sb.append( trimAndFill( Integer.toString( m_begin ), 7, ' ', true ) );
      sb.append( ", " );
      // The end is begin plus text length: begin 40 with "abc" shows 43.
      sb.append( trimAndFill( Integer.toString( m_begin + m_text.length() ), 7, ' ', true ) );
      sb.append( "] " );      
    }
    
    // The token flags, if they're desired
    if( System.getProperty( "StalkerToken.noflags" ) == null ) 
    {
      // The token type
      sb.append( trimAndFill( Integer.toString( m_type & StalkerTokenTypes.MASK_TYPE ), 2, ' ', true ) );
      sb.append( " " );

      // The flags, as three binary digits
      int flags = ( m_type & StalkerTokenTypes.MASK_FLAG ) >> 4;
      sb.append( trimAndFill( Integer.toBinaryString( flags ), 3, '0', true ) );
    }
    
    return sb.toString();
  }
  
  public String toDebugString()
  {
    StringBuffer sb = new StringBuffer();
    sb.append( m_type & StalkerTokenTypes.MASK_TYPE );
    sb.append( ' ' );
    // The bits are printed markup, last, first, the same order as the binary digits in
    // toDetailString.
    sb.append( ( m_type & StalkerTokenTypes.FLAG_MARKUP ) > 0 ? 1 : 0 );
    sb.append( ( m_type & StalkerTokenTypes.FLAG_LAST ) > 0 ? 1 : 0 );
    sb.append( ( m_type & StalkerTokenTypes.FLAG_FIRST ) > 0 ? 1 : 0 );
    sb.append( ' ' );
    sb.append( trimAndFill( Integer.toString( m_begin ), 6, ' ', true ) );
    sb.append( ' ' );
    sb.append( trimAndFill( Integer.toString( m_text.length() ), 3, ' ', true ) );
    return sb.toString();
  }
  
  /**
   * Text of at least length characters is cut to its first length characters, even when filling on
   * the left: "12345678" at width 7 gives "1234567". Shorter text is padded: ("42", 6, ' ', true)
   * gives "    42".
   */
  public static String trimAndFill( String text, int length, char fillChar, boolean fillLeft )
  {
    // If the text is as long or longer, just return the first length characters
    if( text.length() >= length )
    {
      return text.substring( 0, length );
    }
    
    // Unless we're filling in on the left. Optionally append the text and pad
    // the right side to the length specified
    StringBuffer sb = new StringBuffer();
    if( ! fillLeft ) sb.append( text );
    for( int i = 0; i < length - text.length(); i++ ) sb.append( fillChar );
    if( fillLeft ) sb.append( text );
    
    return sb.toString();
  }
  
  public boolean equals( Object obj )
  {
    // Equality and hash use the text alone; tokens of different type or position with the same
    // text are equal.
    if( ! ( obj instanceof StalkerToken ) ) return false;
    
    return m_text.equals( ( ( StalkerToken ) obj ).m_text );
  }

  public int hashCode()
  {
    return m_text.hashCode();
  }
  
  //////////////////////////////////////////////////////////////////////////////
  // Public Comparable methods
  //
  public int compareTo( Object obj )
  {
    // Anything but a StalkerToken throws; the order is by text, in line with equals.
    if( ! ( obj instanceof StalkerToken ) ) throw new ClassCastException();
    
    return m_text.compareTo( ( ( StalkerToken ) obj ).m_text );
  }
}
