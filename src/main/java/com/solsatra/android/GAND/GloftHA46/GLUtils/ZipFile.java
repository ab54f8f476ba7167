/*
 * Unpacks zip archives to disk. extract streams a zip file's entries into a target folder. unZip
 * sends entries ending in .so into GameInstaller.LIBS_PATH, registering each and marking it
 * executable, and writes every other file under the OBB folder, then deletes the archive. Both
 * check each output path with isInside, which compares canonical paths so that names containing
 * ".." cannot land outside their base folder. Errors end the work silently: extract stops, and
 * unZip returns false.
 */
package com.solsatra.android.GAND.GloftHA46.GLUtils;

import com.solsatra.android.GAND.GloftHA46.installer.GameInstaller;
import com.solsatra.android.GAND.GloftHA46.installer.utils.ObbFile;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ZipFile
{  
	// extracts the entries of a zip file into the target folder
	public static void extract(String zipFile, String targetLocation)
	{
		try (ZipInputStream zin = new ZipInputStream(new FileInputStream(zipFile))) {
			int size;
			byte[] buffer = new byte[1024];
			ZipEntry ze = zin.getNextEntry();  // get the first entry

			while (ze != null)
			{
				String name = ze.getName();
				// Resolved against the process working directory, not against targetLocation.
				File f = new File(name);

				if(f.getParent() == null && f.isDirectory() == true) {
					break;
				}

				// Entries whose canonical path falls outside targetLocation match neither branch
				// and are not written.
				if (ze.isDirectory() && isInside(targetLocation + "/", targetLocation + "/" + name))
					new File(targetLocation + "/" + name).mkdirs();
				else if (isInside(targetLocation + "/", targetLocation + "/" + name))
				{
					// Parent folders are made first, because an archive may list a file before its
					// folder or leave folder entries out.
					new File(targetLocation + "/" + name).getParentFile().mkdirs();
					try (FileOutputStream fout = new FileOutputStream(targetLocation+"/"+name)) // output location
					{
						// read returns -1 at the end of the current entry, which ends this loop;
						// the 1024-byte buffer is reused for every entry.
						while ((size = zin.read(buffer, 0, buffer.length)) >= 0){
							fout.write(buffer, 0, size);
						}
					}
				}
				zin.closeEntry();
				ze = zin.getNextEntry();
			}
		} catch (Exception e){}
	} 
	
	public static boolean unZip(ObbFile obbFile, String obbLocation)
	{
		boolean ret = false;

		String obbName = obbFile.getFileName();
		// Normalises backslashes to slashes; e.g. base B and folder .\main\obb give B/main/obb/.
		obbLocation = obbLocation + "/" + obbFile.getFolder().replace(".\\\\", "").replace(".\\", "").replace("\\", "/") + "/";
		
			try (java.util.zip.ZipFile inObb = new java.util.zip.ZipFile(obbLocation + obbName))
			{
				Enumeration<? extends ZipEntry> entries = inObb.entries();
				
				while(entries.hasMoreElements()) 
				{
					ZipEntry curentEntry = entries.nextElement();
					String outFileName = null;
					
					// Folder entries are skipped; each file's folders are made below.
					if(curentEntry.isDirectory())
						continue;
					// The full entry name is appended, so any folders inside a .so entry's name
					// are kept under LIBS_PATH.
					if(curentEntry.getName().endsWith(".so"))
					{
						outFileName = GameInstaller.LIBS_PATH + curentEntry.getName();
						// An entry that would escape its base folder is skipped, and the remaining
						// entries still extract.
						if (!isInside(GameInstaller.LIBS_PATH, outFileName))
							continue;
						GameInstaller.addNativeLib(curentEntry.getName());
					}
					else 
					{
						outFileName = obbLocation + curentEntry.getName();
						if (!isInside(obbLocation, outFileName))
							continue;
					}
			
					File currentFile = new File(outFileName);
					File parentFile = new File(currentFile.getParent());
					parentFile.mkdirs();
					
					// An existing file is deleted and recreated, so none of its old bytes remain.
					if(currentFile.exists())
					{
						currentFile.delete();
					}
					currentFile.createNewFile();
					
					// The executable mark is applied to the new, still empty file before its bytes
					// are written.
					if(outFileName.endsWith(".so"))
						GameInstaller.makeLibExecutable(outFileName);
					
					BufferedInputStream in = new BufferedInputStream(inObb.getInputStream(curentEntry));
					// The 16 KB array serves as both the read buffer and the
					// BufferedOutputStream's buffer size.
					byte[] buff = new byte[16 * 1024];
					try (FileOutputStream fo = new FileOutputStream(outFileName);
						BufferedOutputStream bf = new BufferedOutputStream(fo, buff.length))
					{
						int bytesRead = 0;
						while((bytesRead = in.read(buff, 0, buff.length)) != -1)
						{
							bf.write(buff, 0, bytesRead);
						}
						bf.flush();
					}
					in.close();
				}
				
				(new File(obbLocation + obbName)).delete();
				ret = true;
			} catch(IOException e) {
			} catch(Exception e) {
			}

		return ret;
	}

	// true if path resolves to a location within the base folder
	private static boolean isInside(String base, String path) throws IOException
	{
		// Canonical paths resolve ".." and symbolic links; e.g. base /t and entry ../x give /x,
		// which fails the prefix test.
		String basePath = new File(base).getCanonicalPath();
		String filePath = new File(path).getCanonicalPath();
		// The trailing separator stops a sibling folder such as /tx from passing as inside /t.
		if (!basePath.endsWith(File.separator))
			basePath += File.separator;
		return filePath.startsWith(basePath);
	}
		
}
