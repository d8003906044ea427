/*
 * Returns the free space on external storage in bytes, computed as available blocks times block
 * size. It returns -1 if any step throws.
 */
package com.jalsatro;

import android.os.Environment;
import android.os.StatFs;

public class StorageUtils
{
	public static long getFreeExternalBytes()
	{
		long   bytesAvailable = -1;
		StatFs statFs;

		try
		{         
			statFs = new StatFs( Environment.getExternalStorageDirectory().getPath() );
			long availableBlocks = statFs.getAvailableBlocks();
			bytesAvailable = statFs.getBlockSize() * availableBlocks;
      	}
      	catch( Exception e )
      	{
      		e.printStackTrace();
      	}

      	return bytesAvailable;
	}
}
