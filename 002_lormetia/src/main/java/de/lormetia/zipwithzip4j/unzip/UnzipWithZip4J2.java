/*
 * Extracts a whole zip archive into a target directory, optionally with a password. Call cypher()
 * before unzip() to switch to password mode. Otherwise the archive is opened without one. Either
 * way, zip4j and I/O errors come back as unchecked RuntimeExceptions.
 */
package de.lormetia.zipwithzip4j.unzip;

import java.io.IOException;

import net.lingala.zip4j.ZipFile;
import net.lingala.zip4j.exception.ZipException;

public class UnzipWithZip4J2 {
	private final String zipFilename;
	private final String targetDirectory;
	
	/**
	 * Stays false unless cypher() is called; once set, it never resets for this instance.
	 */
	private boolean cypher;
	private String password;
	
	
	public UnzipWithZip4J2(String zipFilename, String targetDirectory) {
		this.zipFilename = zipFilename;
		this.targetDirectory = targetDirectory;
	}

	
	public void cypher(String password) {
		cypher = true;
		this.password = password;
	}


	public void unzip() {
		if (cypher) {
			unzipWithPassword();
		}
		else {
			unzipWithoutPassword();
		}
	}


	private void unzipWithPassword() {
		// try-with-resources closes the ZipFile even when extraction throws. A null password,
		// passed to cypher(), fails here with a NullPointerException.
		try (ZipFile zipFile = new ZipFile(zipFilename, password.toCharArray())) {
			zipFile.extractAll(targetDirectory);
		} catch (ZipException e) {
			throw new RuntimeException(e);
		}
		catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

    private void unzipWithoutPassword() {
        try (ZipFile zipFile = new ZipFile(zipFilename)) {
            zipFile.extractAll(targetDirectory);
        } catch (ZipException e) {
            throw new RuntimeException(e);
        }
        catch (IOException e) {
            throw new RuntimeException(e);
        }
    }
}
