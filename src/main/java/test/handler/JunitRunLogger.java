/*
 * Appends the given entry to JunitRuns.log through FileIO and passes any IOException on to the
 * caller.
 */
package test.handler;

import com.hp.soap.util.FileIO;

import java.io.IOException;

public class JunitRunLogger {
  public static void writeClickEntry(String locationOfClickEntry) throws IOException {

    FileIO myFile = new FileIO("JunitRuns.log");
    myFile.appendEntry(locationOfClickEntry);
  }
}
