package com.eldatra.tokenization.tokenizers.stalker;

import com.eldatra.tokenization.api.TokenFactory;

import java.io.IOException;
import java.io.Reader;

/**
 * The Stalker lexer: splits HTML into tags and text, each a run of tokens.
 */

%%

%class StalkerJFlexLexer
%public
%unicode
%char
%int
%function scan
%implements StalkerTokenTypes
%state TAG

%{
  //////////////////////////////////////////////////////////////////////////////
  // Private variables
  //
  private TokenFactory m_tokenFactory;

  // The text after a tag, or at the start of the input, begins a new run
  private boolean m_runStarts = true;

  // The scanned token held back until the next one tells whether it ends its run
  private String m_pendingText = null;
  private int    m_pendingType;
  private int    m_pendingBegin;

  //////////////////////////////////////////////////////////////////////////////
  // Public constructors
  //
  public StalkerJFlexLexer( Reader in, TokenFactory tokenFactory )
  {
    this( in );
    m_tokenFactory = tokenFactory;
  }

  //////////////////////////////////////////////////////////////////////////////
  // Public methods
  //
  public static String getVersion()
  {
    return "1.0.0";
  }

  /**
   * Returns the next token, made by the token factory, or null at the end of the input. A token
   * is the last of its run when the next one begins a run, or when the input ends.
   */
  public Object nextToken()
    throws IOException
  {
    if( m_pendingText == null && ! hold( scan() ) ) return null;

    String text  = m_pendingText;
    int    type  = m_pendingType;
    int    begin = m_pendingBegin;

    int next = scan();
    if( next == YYEOF || ( next & FLAG_FIRST ) != 0 ) type |= FLAG_LAST;
    hold( next );

    return m_tokenFactory.createToken( text, type, begin );
  }

  //////////////////////////////////////////////////////////////////////////////
  // Private methods
  //
  private boolean hold( int type )
  {
    m_pendingText  = ( type == YYEOF ) ? null : yytext();
    m_pendingType  = type;
    m_pendingBegin = ( int ) yychar;
    return m_pendingText != null;
  }

  private int text( int type )
  {
    if( m_runStarts ) type |= FLAG_FIRST;
    m_runStarts = false;
    return type;
  }

  private int wordType()
  {
    String s = yytext();
    int digits = 0, upper = 0, lower = 0;
    for( int i = 0; i < s.length(); i++ )
    {
      char c = s.charAt( i );
      if( Character.isDigit( c ) ) digits++;
      else if( Character.isUpperCase( c ) ) upper++;
      else if( Character.isLowerCase( c ) ) lower++;
    }

    if( digits == s.length() ) return TYPE_DIGITS;
    if( digits > 0 ) return TYPE_ALNUM;
    if( upper == s.length() ) return TYPE_ALLUPPER;
    if( upper == 1 && lower == s.length() - 1 && Character.isUpperCase( s.charAt( 0 ) ) ) return TYPE_FIRSTUPPER;
    return TYPE_ALPHA;
  }
%}

WORD  = ( [:letter:] | [:digit:] )+
NAME  = [:letter:] ( [:letter:] | [:digit:] )*
SPACE = [ \t\n\r\f]+

%%

<YYINITIAL> {
  "<" [/!]? {NAME}  { yybegin( TAG ); return TYPE_HTMLTAG | FLAG_MARKUP | FLAG_FIRST; }
  {WORD}            { return text( wordType() ); }
  {SPACE}           { }
  [^]               { return text( TYPE_SIGN ); }
}

<TAG> {
  ">"               { yybegin( YYINITIAL ); m_runStarts = true; return TYPE_SIGN | FLAG_MARKUP; }
  {WORD}            { return wordType() | FLAG_MARKUP; }
  {SPACE}           { }
  [^]               { return TYPE_SIGN | FLAG_MARKUP; }
}
