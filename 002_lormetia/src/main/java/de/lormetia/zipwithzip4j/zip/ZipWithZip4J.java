/*
 * Packs the files and directories listed in a ZipArchive into the archive file it names. The call
 * to cypher() must come before zip() to switch to AES-256 password encryption. zip() builds the
 * ZipParameters for the chosen mode and stores them in a field. addToZip then reads that field for
 * every entry, so it only works after one of the two zip paths has set it. Checked zip4j and I/O
 * exceptions are rethrown unchecked.
 */
package de.lormetia.zipwithzip4j.zip;

import de.lormetia.basics.io.FileHelper;
import de.lormetia.basics.io.zip.data.ZipArchive;

import java.io.File;
import java.io.IOException;

import net.lingala.zip4j.ZipFile;
import net.lingala.zip4j.exception.ZipException;
import net.lingala.zip4j.model.ZipParameters;
import net.lingala.zip4j.model.enums.AesKeyStrength;
import net.lingala.zip4j.model.enums.EncryptionMethod;

public class ZipWithZip4J {
	private final ZipArchive zipArchive;
	
	private boolean cypher;
	private String password;
	/**
	 * Set by zipWithPassword or zipWithoutPassword and shared with addToZip; it is null until
	 * zip() runs.
	 */
	private ZipParameters zipParameters;	
	
	public ZipWithZip4J(ZipArchive zipArchive) {
		this.zipArchive = zipArchive;
	}


	public void cypher(String password) {
		cypher = true;
		this.password = password;
	}


	public void zip() {
		if (cypher) {
			zipWithPassword();
		}
		else {
			zipWithoutPassword();
		}
	}


	/**
	 * Encrypts every added entry with AES using a 256-bit key, derived from the password given to
	 * cypher().
	 */
	private void zipWithPassword() {
		String archiveFilename = zipArchive.getArchiveFilename();
		
		zipParameters = new ZipParameters();
		zipParameters.setEncryptFiles(true);
		zipParameters.setEncryptionMethod(EncryptionMethod.AES);
		zipParameters.setAesKeyStrength(AesKeyStrength.KEY_STRENGTH_256);

		try (ZipFile zipFile = new ZipFile(archiveFilename, password.toCharArray())) {
			addToZip(zipFile);
		} catch (ZipException e) {
			throw new RuntimeException(e);
		}
		catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

    private void zipWithoutPassword() {
        zipParameters = new ZipParameters();
        zipParameters.setEncryptFiles(false);
        
        String archiveFilename = zipArchive.getArchiveFilename();
        
        try (ZipFile zipFile = new ZipFile(archiveFilename)) {
            addToZip(zipFile);
        } catch (ZipException e) {
            throw new RuntimeException(e);
        }
        catch (IOException e) {
            throw new RuntimeException(e);
        }
    }


	/**
	 * Entries are handled in list order. A directory is added through addFolder together with its
	 * contents. The first path that is neither a file nor a directory aborts with a
	 * RuntimeException naming that path.
	 */
	private void addToZip(ZipFile zipFile) throws ZipException {
		for (String toZip : zipArchive.getFilesToZip()) {
			if (FileHelper.isDirectory(toZip)) {
				zipFile.addFolder(new File(toZip), zipParameters);
			}
			else {
				if (FileHelper.isFile(toZip)) {
					zipFile.addFile(new File(toZip), zipParameters);
				}
				else {
					throw new RuntimeException(
						"Der Eintrag in die Liste der zu verpackenden Dateien und Verzeichnisse ist weder als Datei noch als Verzeichnis vorhanden.\n"
							+ "\ttoZip = " + toZip + "\n");
				}
			}
		}
	}

}
