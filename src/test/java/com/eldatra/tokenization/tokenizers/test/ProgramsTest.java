/*
 * Runs the command-line main of a tokenizing class on a temporary file and compares everything it
 * prints. System.out is swapped for a buffer around each call and always put back. One test also
 * sets JVM-wide system properties that change the printed layout and clears them afterwards.
 */
package com.eldatra.tokenization.tokenizers.test;

import com.eldatra.tokenization.tokenizers.stalker.StalkerTokenFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;

import junit.framework.TestCase;

public class ProgramsTest extends TestCase {

  /**
   * Runs a program's main on a file holding the content, with the extra arguments, and returns
   * what it printed.
   */
  private String run(Class program, String content, String[] extraArgs) throws Exception {
    File file=File.createTempFile("program",".txt");
    // deleteOnExit removes the file only when the JVM exits, not when the test ends.
    file.deleteOnExit();
    Files.write(file.toPath(),content.getBytes());
    String[] args=new String[extraArgs.length+1];
    args[0]=file.getPath();
    System.arraycopy(extraArgs,0,args,1,extraArgs.length);

    // The original stream is kept so that the finally block can restore it even when main throws;
    // otherwise later output would go into the buffer.
    PrintStream out=System.out;
    ByteArrayOutputStream printed=new ByteArrayOutputStream();
    System.setOut(new PrintStream(printed,true));
    try {
      // Casting the array to Object passes it as main's single argument instead of spreading it
      // over invoke's varargs.
      program.getMethod("main",String[].class).invoke(null,(Object)args);
    } finally {
      System.setOut(out);
    }
    return printed.toString();
  }

  public void testStalkerListsTokens() throws Exception {
    // Each token prints its index line, its padded text, its [begin, end] offsets with the end
    // exclusive, its base type, and three flag digits. The digits read markup, last, first: "<p"
    // at 101 is markup and first in its run, ">" at 110 is markup and last, and "Hi" at 011 is a
    // run on its own.
    assertEquals("     0.\n<p         [      0,       2]  7 101\n"+
                 "     1.\n>          [      2,       3]  6 110\n"+
                 "     2.\nHi         [      3,       5]  2 011\n"+
                 "     3.\n</p        [      5,       8]  7 101\n"+
                 "     4.\n>          [      8,       9]  6 110\n",
                 run(StalkerTokenFactory.class,"<p>Hi</p>",new String[0]));
  }

  public void testStalkerLeavesOutIndexPositionsAndFlags() throws Exception {
    // The properties only need to exist, so an empty value is enough. noindex drops the index
    // line, nopos drops the offsets, and noflags drops both the type and the flags. They are
    // cleared in finally because system properties outlive the test.
    System.setProperty("StalkerTokenFactory.noindex","");
    System.setProperty("StalkerToken.nopos","");
    try {
      assertEquals("<p         7 101\n>          6 110\n",run(StalkerTokenFactory.class,"<p>",new String[0]));
      System.setProperty("StalkerToken.noflags","");
      assertEquals("<p        \n>         \n",run(StalkerTokenFactory.class,"<p>",new String[0]));
    } finally {
      System.clearProperty("StalkerTokenFactory.noindex");
      System.clearProperty("StalkerToken.nopos");
      System.clearProperty("StalkerToken.noflags");
    }
  }

  public void testStalkerPrintsTokenIndexAtOffset() throws Exception {
    // The extra argument is a character offset. Offset 4 in "<p>Hi</p>" is the "i" of "Hi", so
    // token index 2 is printed.
    assertEquals("2\n",run(StalkerTokenFactory.class,"<p>Hi</p>",new String[] {"4"}));
  }

  public void testPlainListsWords() throws Exception {
    // The Plain main prints a call line and a return line, then one word per line. The newline and
    // the space both separate words.
    assertEquals("PlainTextTokenizer.tokenize called - \nPlainTextTokenizer.tokenize - returning\n"+
                 "Zebra\nis\na2\n",
                 run(PlainTextTokenizer.class,"Zebra is\n a2",new String[0]));
  }

}
