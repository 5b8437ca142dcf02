/*
 * Tokenizes text with the StalkerJFlexLexer and also reads and writes a small pattern language for
 * matcher sequences. tokenize pulls tokens from the lexer until it returns null, then wraps them
 * in a BasicTokenList. parseMatchers turns a pattern into a list of matchers and calls tokenize on
 * the literal text it contains; matchersToString writes such a list back using the same escape
 * letters. External matchers registered under one-character names are consulted only after the
 * built-in escapes, and each instance passes the names backslash and i to reserve when it is
 * created.
 */
package com.eldatra.tokenization.tokenizers.stalker;

import com.eldatra.common.error.FetchRuntimeException;
import com.eldatra.tokenization.api.Matcher;
import com.eldatra.tokenization.api.Token;
import com.eldatra.tokenization.api.TokenFactory;
import com.eldatra.tokenization.api.TokenList;
import com.eldatra.tokenization.api.TokenMatcher;
import com.eldatra.tokenization.api.Tokenizer;
import com.eldatra.tokenization.impl.BasicTokenList;
import com.eldatra.tokenization.impl.TextMatcher;
import com.eldatra.tokenization.utils.MatcherRegistry;
import com.eldatra.tokenization.utils.TokenizationUtils;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The tokenizer class for Stalker.
 */

public class StalkerTokenizer
    implements
      Tokenizer
{

  /**
   * Per-instance map from escape names to matchers; parseMatchers and matchersToString fall back
   * to it after the built-in cases.
   */
  private MatcherRegistry m_externalMatchers;

  {
    m_externalMatchers = new MatcherRegistry();
    // parseMatchers handles these two escapes itself, so they are passed to reserve before any
    // registration can happen.
    m_externalMatchers.reserve( "\\" );
    m_externalMatchers.reserve( "i" );
  }

  //////////////////////////////////////////////////////////////////////////////
  // Public Tokenizer methods
  //
  public TokenList tokenize( String text, TokenFactory tokenFactory )
  {
    StalkerJFlexLexer lexer =
        new StalkerJFlexLexer( new StringReader( text ), tokenFactory );
    // The list holds whatever the factory makes, Strings from a StringFactory included.
    List tokens = new ArrayList();

    try
    {
      Object token;
      // A null from nextToken ends the loop, and every non-null token is added in lexer order,
      // whatever its class.
      while( ( token = lexer.nextToken() ) != null )
      {
        tokens.add( token );
      }
      return new BasicTokenList( tokens );
    }
    catch( IOException e )
    {
      // The checked IOException is wrapped so that tokenize does not need to declare it.
      throw new FetchRuntimeException( e );
    }
  }

  public String getId()
  {
    return "Stalker";
  }

  public String getDisplayName()
  {
    return "HTML";
  }

  public String getDescription()
  {
    return "(Default) Tokenizer used to parse HTML pages";
  }

  public String getVersionString()
  {
    // Joins the fixed id and the lexer's version, giving Stalker, a colon and a space, then that
    // version.
    return getId() + ": " + StalkerJFlexLexer.getVersion();
  }

  public void registerMatcher( String s, Matcher m )
  {
    // Registration applies to this tokenizer instance only; what happens for a reserved or
    // repeated name is decided by MatcherRegistry.
    m_externalMatchers.register( s, m );
  }

  //////////////////////////////////////////////////////////////////////////////
  // Public matcher methods
  //
  public List parseMatchers( String text )
  {
    List matchers = new ArrayList();
    TokenFactory basicTokenFactory = TokenizationUtils.getTokenFactory( "Basic" );
    // Collects literal characters until an escape other than a doubled backslash flushes them into
    // text matchers.
    StringBuffer textBuffer = new StringBuffer();
    // True when the previous character was an unescaped backslash, so the current character is
    // read as an escape letter.
    boolean escaped = false;

    for( int i = 0; i < text.length(); i++ )
    {
      char c = text.charAt( i );

      if( !escaped )
      {
        if( c == '\\' )
        {
          // The backslash itself is not buffered; the next character decides its meaning.
          escaped = true;
        }
        else
        {
          textBuffer.append( c );
        }
      }
      else // escaped
      {
        // Escaped backslash
        if( c == '\\' )
        {
          // A doubled backslash stands for one literal backslash and does not flush the buffer.
          textBuffer.append( c );
        }
        else
        // Other escapes
        {
          // An 'i' escape makes the word directly to its left case-insensitive
          boolean caseInsensitive = false;
          if( c == 'i' )
          {
            caseInsensitive = true;
          }

          // For each token we've buffered to the left of this matcher
          // create word matchers. All but the last are case sensitive; the
          // last is case-insensitive when followed by 'i'
          TokenList tl = tokenize( textBuffer.toString(), basicTokenFactory );
          for( int j = 0; j < tl.size(); j++ )
          {
            Token tkn = tl.getToken( j );
            // For example, if the buffer tokenizes into three tokens, j = 0 and j = 1 give
            // case-sensitive matchers, and j = 2 is case-insensitive only when c is i.
            boolean caseSensitive = ( j < tl.size() - 1 ) || !caseInsensitive;
            matchers.add( new TextMatcher( tkn.getText(), caseSensitive ) );
          }

          // Now, don't double-add the buffered tokens
          textBuffer.setLength( 0 );

          // Add matchers for other escape char options
          if( c == 'n' )
          {
            matchers.add( new TextMatcher( "\n", true ) );
          }
          else if( c == 'r' )
          {
            matchers.add( new TextMatcher( "\r", true ) );
          }
          else if( c == 't' )
          {
            matchers.add( new TextMatcher( "\t", true ) );
          }
          else if( c == '_' )
          {
            // The underscore escape gives a matcher for exactly one space character.
            matchers.add( new TextMatcher( " ", true ) );
          }
          else if( c != 'i' )
          {
            // Add matchers for wildcards
            TypeMatcher.Wildcard wc = TypeMatcher.theWildcards.get( Character.toString( c ) );
            // Wildcards are checked before the registry, so a built-in wildcard wins over an
            // external matcher with the same one-character name, and the n, r, t and underscore
            // escapes are checked earlier still.
            if( wc != null )
            {
              matchers.add( new TypeMatcher( wc ) );
            }
            else
            {
              Matcher m = m_externalMatchers.get( Character.toString( c ) );
              // An escape that is neither built in nor registered stops parsing; for an
              // unregistered letter x the message reads unknown matcher '\x'.
              if( m == null ) throw new RuntimeException( "unknown matcher '\\" + c + "'" );
              matchers.add( m );
            }
          }
        }

        // Reset after each escape, so a backslash affects only the one character after it.
        escaped = false;
      }
    }

    // Create matchers for the last chunk of text
    TokenList tl = tokenize( textBuffer.toString(), basicTokenFactory );
    // Literal text left after the last escape gets case-sensitive matchers; a backslash at the
    // very end of the pattern leaves escaped set and adds nothing.
    for( int i = 0; i < tl.size(); i++ )
    {
      Token tkn = tl.getToken( i );
      matchers.add( new TextMatcher( tkn.getText(), true ) );
    }

    return matchers;
  }

  public String matchersToString( List matchers )
  {
    StringBuffer sb = new StringBuffer();
    boolean first = true;
    for( Iterator it = matchers.iterator(); it.hasNext(); )
    {
      // Matchers are separated by a single space, which is why a space inside matcher text is
      // written as the underscore escape.
      if( !first ) sb.append( ' ' );
      Matcher matcher = ( Matcher ) it.next();
      if( matcher instanceof TextMatcher )
      {
        TextMatcher tm = ( TextMatcher ) matcher;

        String tmText = tm.getText();
        for( int i = 0; i < tmText.length(); i++ )
        {
          char c = tmText.charAt( i );
          // Writes control characters, spaces and backslashes as the same escapes that
          // parseMatchers reads.
          if( c == '\n' )
          {
            sb.append( "\\n" );
          }
          else if( c == '\r' )
          {
            sb.append( "\\r" );
          }
          else if( c == '\t' )
          {
            sb.append( "\\t" );
          }
          else if( c == ' ' )
          {
            sb.append( "\\_" );
          }
          else if( c == '\\' )
          {
            sb.append( "\\\\" );
          }
          else
          {
            sb.append( c );
          }
        }

        // The i escape is written straight after the text, which is where parseMatchers expects
        // it.
        if( !tm.isCaseSensitive() ) sb.append( "\\i" );
      }
      else if( matcher instanceof TypeMatcher )
      {
        sb.append( "\\" );
        sb.append( ( ( TypeMatcher ) matcher ).getText() );
      }
      else
      {
        // Any other matcher must be found in the registry; an unregistered one raises Error.
        String s = m_externalMatchers.getString( matcher );
        if( s == null ) throw new Error( "unknown matcher: " + matcher );
        sb.append( "\\" );
        sb.append( s );
      }
      first = false;
    }

    return sb.toString();
  }

  public boolean isMoreGeneral( TokenMatcher a, TokenMatcher b )
  {
    if( a instanceof TextMatcher )
    {
      TextMatcher a1 = ( TextMatcher ) a;
      if( b instanceof TextMatcher )
      {
        TextMatcher b1 = ( TextMatcher ) b;
        // a counts as more general only when it is the case-insensitive matcher and b the
        // case-sensitive one for the same text ignoring case; Foo ignoring case against FOO gives
        // true, the reverse gives false, and two matchers with the same case flag give false.
        return !a1.isCaseSensitive() && b1.isCaseSensitive() && a1.getText().equalsIgnoreCase( b1.getText() );
      }
      else if( b instanceof TypeMatcher )
      {
        // A text matcher and a type matcher are never ranked against each other, in either order.
        return false;
      }
      else
      {
        // Only TextMatcher and TypeMatcher are handled here; a matcher of any other class raises
        // Error.
        throw new Error( "unhandled class: " + b );
      }
    }
    else if( a instanceof TypeMatcher )
    {
      TypeMatcher a1 = ( TypeMatcher ) a;
      if( b instanceof TextMatcher )
      {
        return false;
      }
      else if( b instanceof TypeMatcher )
      {
        TypeMatcher b1 = ( TypeMatcher ) b;
        // Ranking between two type matchers is left to TypeMatcher itself.
        return a1.isMoreGeneral( b1 );
      }
      else
      {
        throw new Error( "unhandled class: " + b );
      }
    }
    else
    {
      throw new Error( "unhandled class: " + a );
    }
  }
}
