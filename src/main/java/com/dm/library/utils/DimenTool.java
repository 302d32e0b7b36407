/*
 * Reads the base values/dimens.xml line by line and rescales every dimen value into per-density
 * copies: the number is divided by 2.25, multiplied by a fixed factor per target, and rewrapped in
 * the line's own tag and unit, while other lines are copied unchanged. All builders are filled in
 * one pass and only then written, so a read failure writes nothing.
 */
package com.dm.library.utils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.NumberFormat;

public class DimenTool {

	public static void gen() {
		File xxhdpi = new File("./src/main/res/values/dimens.xml");
		StringBuilder xxhdpi_file = new StringBuilder();

		// 生成不同分辨率文件
		StringBuilder ldpi_file = new StringBuilder();
		StringBuilder mdpi_file = new StringBuilder();
		StringBuilder hdpi_file = new StringBuilder();
		StringBuilder xhdpi_file = new StringBuilder();
		StringBuilder xxxhdpi_file = new StringBuilder();

		StringBuilder sw500_mdpi_file = new StringBuilder();
		BufferedReader reader = null;
		System.out.println("生成不同分辨率：");
		try {
			reader = new BufferedReader(new FileReader(xxhdpi));
			// 基准文件中的数值按 2.25 换算，再乘以各目标系数
			String line = null;
			NumberFormat numberFormat = NumberFormat.getNumberInstance();
			// At most two decimals are kept: 20 × 1.87 prints as 37.4, with no trailing zero.
			numberFormat.setMaximumFractionDigits(2);
			while ((line = reader.readLine()) != null) {
				if (line.contains("</dimen>")) {
					// For <dimen name="a">45dp</dimen>, start_tag is <dimen name="a">, end_tag is
					// dp</dimen>, and key_values drops the two unit characters, leaving 45.
					String start_tag = line.substring(0,
							line.indexOf(">") + 1);
					// 结束标签前的两个字符为单位（如 dp），一并保留
					String end_tag = line.substring(line.lastIndexOf("<")-2);
					String key_values = line.substring(line.indexOf(">") + 1,
							line.indexOf("</dimen>")-2);
					// A non-numeric value throws NumberFormatException, which the IOException
					// handler does not catch, so gen stops before any file is written.
					Double value = Double.parseDouble(key_values);

					// For 45, density is 20, giving 15, 20, 30, 37.4, 45 and 50 in the builders
					// below, so the xxhdpi copy reproduces the base value.
					double density = value / 2.25;
					ldpi_file.append(start_tag);
					ldpi_file.append(numberFormat.format(density * 0.75));
					ldpi_file.append(end_tag);
					ldpi_file.append("\r\n");

					// mdpi
					mdpi_file.append(start_tag);
					mdpi_file.append(numberFormat.format(density * 1.0));
					mdpi_file.append(end_tag);
					mdpi_file.append("\r\n");

					// hdpi
					hdpi_file.append(start_tag);
					hdpi_file.append(numberFormat.format(density * 1.5));
					hdpi_file.append(end_tag);
					hdpi_file.append("\r\n");

					xhdpi_file.append(start_tag);
					xhdpi_file.append(numberFormat.format(density * 1.87));
					xhdpi_file.append(end_tag);
					xhdpi_file.append("\r\n");

					xxhdpi_file.append(start_tag);
					xxhdpi_file.append(numberFormat.format(density * 2.25));
					xxhdpi_file.append(end_tag);
					xxhdpi_file.append("\r\n");

					xxxhdpi_file.append(start_tag);
					xxxhdpi_file.append(numberFormat.format(density * 2.5));
					xxxhdpi_file.append(end_tag);
					xxxhdpi_file.append("\r\n");

					sw500_mdpi_file.append(start_tag);
					sw500_mdpi_file
							.append(numberFormat.format(density * 2.56));
					sw500_mdpi_file.append(end_tag);
					sw500_mdpi_file.append("\r\n");

				} else {
					xxxhdpi_file.append(line);
					xxxhdpi_file.append("");

					xxhdpi_file.append(line);
					xxhdpi_file.append("");

					xhdpi_file.append(line);
					xhdpi_file.append("");

					hdpi_file.append(line);
					hdpi_file.append("");
					
					mdpi_file.append(line);
					mdpi_file.append("");
					
					ldpi_file.append(line);
					ldpi_file.append("");

					sw500_mdpi_file.append(line);
					sw500_mdpi_file.append("");
					
				}
			}
			reader.close();

			writeFile("./src/main/res/values-mdpi/dimens.xml",
					mdpi_file.toString());
			writeFile("./src/main/res/values-hdpi/dimens.xml",
					hdpi_file.toString());
			writeFile("./src/main/res/values-xhdpi/dimens.xml",
					xhdpi_file.toString());
			writeFile("./src/main/res/values-xxhdpi/dimens.xml",
					xxhdpi_file.toString());
			
			writeFile(
					"./src/main/res/values-xxxhdpi/dimens.xml",
					xxxhdpi_file.toString());

			 
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

	}

	/**
	 * Replaces filename with value plus a line separator; an IOException is printed rather than
	 * thrown, so gen moves on to the next file.
	 */
	public static void writeFile(String filename, String value) {
		PrintWriter out = null;
		try {
			// FileWriter replaces an existing file; a missing folder is made first.
			new File(filename).getParentFile().mkdirs();
			out = new PrintWriter(new BufferedWriter(new FileWriter(filename)));
			out.println(value);
		} catch (IOException e) {
			e.printStackTrace();
		}
		// out stays null when opening failed; close also flushes the buffered text to disk.
		if (out != null) {
			out.close();
		}
	}

	public static void main(String[] args) {
		gen();
	}
}
