/*
 * Creates StalkerToken objects for the Stalker tokenizer and also works as a command-line tool.
 * main reads the file named by the first argument and tokenizes its contents with the Stalker
 * tokenizer and factory. With one argument it prints every token's detail line; with a second
 * argument it prints the token index for that character offset.
 */
package com.eldatra.tokenization.tokenizers.stalker;

import com.eldatra.common.util.javax.Files;
import com.eldatra.tokenization.api.TokenFactory;
import com.eldatra.tokenization.api.TokenList;
import com.eldatra.tokenization.api.Tokenizer;
import com.eldatra.tokenization.utils.TokenizationUtils;

import java.util.Iterator;

public class StalkerTokenFactory
  implements TokenFactory
{
  public Object createToken( String newText, int type, int begin ) 
  {
    // Unlike EmbeddedTokenFactory, this keeps the type bits, which StalkerToken needs for isType
    // and hasFlag.
    return StalkerToken.newInstance( newText, type, begin );
  }
  
  public static void main( String[] args )
    throws Exception
  {
    Tokenizer t = TokenizationUtils.getTokenizer( "Stalker" );
    TokenFactory tf = TokenizationUtils.getTokenFactory( "Stalker" );
    
    // The file path is args[0], so running with no arguments ends in
    // ArrayIndexOutOfBoundsException.
    TokenList tl = t.tokenize( Files.contentsAsString( args[0] ), tf );
    
    if( args.length == 1 )
    {
      int i = 0;
      for( Iterator it = tl.iterator(); it.hasNext(); i++ )
      {
        StalkerToken stalkerToken = ( StalkerToken ) it.next();
        
        // Setting the system property StalkerTokenFactory.noindex to any value hides the numbered
        // line printed before each token.
        if( System.getProperty( "StalkerTokenFactory.noindex" ) == null )
        {
          System.out.print( StalkerToken.trimAndFill( Integer.toString( i ), 6, ' ', true ) );
          System.out.println( "." );
        }
        
        System.out.println( stalkerToken.toDetailString() );
      }
    }
    else
    {
      // args[1] is parsed as a character offset; a non-numeric value throws NumberFormatException,
      // and for 42 this prints whatever tokenIndexFromCharIndex returns for offset 42.
      System.out.println( tl.tokenIndexFromCharIndex( Integer.parseInt( args[ 1 ] ) ) );
    }
  }
}
