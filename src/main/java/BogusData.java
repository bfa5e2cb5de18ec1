/*
 * Writes one four-byte integer, the MIDI header tag, to HF.txt in the working directory, and
 * prints progress or any IOException to standard output.
 */
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

class BogusData {
public static void main( String args[] )
{
	File aFile;
	FileOutputStream foStream;
	DataOutputStream doStream;


  aFile = new File( "HF.txt" );
  try {
    System.out.println("Writing the File "+aFile.toString() );
    foStream = new FileOutputStream(aFile );
    doStream = new DataOutputStream( foStream );
    System.out.println("Writing to foStream: "+foStream.toString() );
    System.out.println("Writing to doStream: "+doStream.toString() );

    // "MThd", the MIDI header chunk tag
    int nPrint = 0x4d546864;
    // writeInt puts the high byte first, so the file holds 0x4d, 0x54, 0x68, 0x64 in that order.
    doStream.writeInt( nPrint );
    doStream.close();
    foStream.close();
    System.out.println("FINISHED Writing the File "+aFile.toString() );
  } catch ( IOException ioe ) {
    System.out.println( ioe.toString());
  }
}
}
