/*
 * Extends java.io.File with unZip, which writes each entry of this zip archive under the folder
 * that holds the archive and creates folders as needed.
 */
package com.sysalio.lib.java;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class File extends java.io.File {

	public File(String parent, String child) {
		super(parent, child);
	}

	public File(String path) {
		super(path);
	}

	/**
	 * Extracts every entry of this zip into its parent folder.
	 */
	public void unZip() throws IOException {
		ZipFile zip = new ZipFile(this);
		try {
			java.util.Enumeration<? extends ZipEntry> entries = zip.entries();
			while (entries.hasMoreElements()) {
				ZipEntry entry = entries.nextElement();
				// Entry names are taken as paths relative to the archive's folder, so "a/b.db"
				// lands in a subfolder a.
				java.io.File desti = new java.io.File(getParentFile(), entry.getName());
				if (entry.isDirectory()) {
					desti.mkdirs();
					continue;
				}
				// Parent folders are created first, because a file entry can come without a
				// directory entry of its own.
				desti.getParentFile().mkdirs();
				InputStream in = zip.getInputStream(entry);
				OutputStream out = new FileOutputStream(desti);
				byte[] buffer = new byte[4096];
				int n;
				// Copies in 4096-byte chunks until read reports the end of the stream.
				while ((n = in.read(buffer)) > 0) {
					out.write(buffer, 0, n);
				}
				out.close();
				in.close();
			}
		} finally {
			// The archive is closed even when an entry fails partway.
			zip.close();
		}
	}
}
