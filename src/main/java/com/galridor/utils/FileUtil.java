/*
 * Reads and writes the app's semicolon-separated text files and shows small dialogs that report
 * back through a Handler. Reading goes through getTextFromFile, which returns the sentinel "error"
 * on an exception. Each list parser splits that text on newlines and semicolons, keeps only lines
 * with the expected field count, and drops lines that fail to parse. Writing goes through
 * addLineToFile, which appends under the main_dir folder on external storage. initFileConfig seeds
 * the ktt, datum and ellipsoid lists there from raw resources when they are absent, so it must run
 * before those lists are read by full path.
 */
package com.galridor.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ParseException;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;

import com.galverix.gps.viewe.R;
import com.galridor.model.ConfigLine;
import com.galridor.model.DatumDTO;
import com.galridor.model.ElipsoidDTO;
import com.galridor.model.GocDTO;
import com.galridor.model.KinhTuyenTrucDTO;
import com.galridor.model.KinhTuyenTrucNationalDTO;
import com.galridor.model.KinhTuyenTrucProvinceDTO;
import com.galridor.model.LocalSetupDTO;
import com.galridor.model.PointDTO;
import com.galridor.model.PointblhDTO;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class FileUtil {
	
	public static String getTextFromFileVerification(String filePath, Context con) {
		String aFileAsString = "";
		 try{
			 	FileInputStream fIn = con.openFileInput(filePath) ;
		        InputStreamReader isr = new InputStreamReader(fIn) ;
		        
		        char[] inputBuffer = new char[32];
		        isr.read(inputBuffer);
		        isr.close();
		
		        // Transform the chars to a String
		        aFileAsString = new String(inputBuffer);
		 
		     }catch (Exception e){
		    	 System.err.println(e.getStackTrace().toString());
		         aFileAsString = "error";
		     }
		 
		     return aFileAsString;
	}
	
	/**
	 * The path is used as given, not relative to main_dir. A missing file gives "" rather than
	 * "error". Every line, the last one included, is followed by '\n'. Callers compare the result
	 * with "error" to detect a failed read.
	 */
	public static String getTextFromFile(String filePath, Context con) {
	    try {
	        //Get the text file
	        File file = new File(filePath);

	        //Read text from file
	        StringBuilder text = new StringBuilder();
	        if(file.exists()) {
		        BufferedReader br = new BufferedReader(new FileReader(file));
		        String line;
		
		        while ((line = br.readLine()) != null) {
		            text.append(line);
		            text.append('\n');
		        }
		        br.close();
	        }
	        
	        return new String(text);
	    }
	    catch (Exception e) {
			System.err.println(e.getStackTrace().toString());
			return "error";
		}
	}
	
	/**
	 * The OK listener is empty, so the button only closes the dialog.
	 */
	public static void alertbox(String title, String mymessage, Context con) {
		new AlertDialog.Builder(con)
				.setMessage(mymessage)
				.setTitle(title)
				.setCancelable(true)
				.setNeutralButton(android.R.string.ok,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
								
							}
						}).show();
	}
	
	/**
	 * Only the OK button posts an empty Message to hl. Cancelling with back or a tap outside
	 * closes the dialog without sending anything.
	 */
	public static void alertboxWithHandler(String title, String mymessage, Context con, final Handler hl) {
		new AlertDialog.Builder(con)
				.setMessage(mymessage)
				.setTitle(title)
				.setCancelable(true)
				.setNeutralButton(android.R.string.ok,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
								hl.sendMessage(new Message());
							}
						}).show();
	}

	/**
	 * Each label comes from toString. The chosen position, which is the index into datum, travels
	 * as arg1. -1 means nothing is preselected.
	 */
	public static void showSelectDialog(Context con, List<DatumDTO> datum, final Handler hl) {
		final String[] items = new String[datum.size()];
		for(int i=0;i<datum.size();i++) {
			items[i] = datum.get(i).toString();
		}
		
		AlertDialog.Builder obj = new AlertDialog.Builder(con);
	    obj.setTitle(R.string.chondatum);
	    obj.setCancelable(true);
	    obj.setSingleChoiceItems(items, -1, new DialogInterface.OnClickListener() {
	            public void onClick(DialogInterface dialog, int item) {
	                Message ms = new Message();
	                ms.arg1 = item;
	                hl.sendMessage(ms);	                
	                dialog.dismiss();
	            }
	          
	        });
	    obj.show();
	}
	
            
	/**
	 * MODE_PRIVATE replaces any existing content in app-private internal storage. Exceptions are
	 * only printed, so the caller cannot tell whether the write succeeded.
	 */
	public static void taoFileTXT(String noidung, String filePath, Context con) {
		try {
	        FileOutputStream fOut = con.openFileOutput(filePath, Context.MODE_PRIVATE);
	        OutputStreamWriter osw = new OutputStreamWriter(fOut);   
	        
	        osw.write(noidung);
	
	        osw.flush();
	        osw.close();
	    } catch (Exception ioe) {
			ioe.printStackTrace();
		} 
	}
	
	/**
	 * filePath is relative to the main_dir folder on external storage, and the folder is created
	 * first. The FileWriter opens in append mode, so each call adds noidung plus one '\n' after
	 * the existing content.
	 */
	public static void addLineToFile(String noidung, String filePath, Context con) {
		try {
	        File f = new File(Environment.getExternalStorageDirectory().getPath() + con.getString(R.string.main_dir) + File.separator);
			if(!f.exists()) f.mkdirs();
			f = new File(Environment.getExternalStorageDirectory().getPath() + con.getString(R.string.main_dir) + File.separator
					+ filePath);
			
			FileWriter fOut = new FileWriter(f, true);
			fOut.append(noidung);//write the string to the location
			fOut.append("\n");
	
	        fOut.flush();
	        fOut.close();
	    } catch (IOException ioe) {
			ioe.printStackTrace();
		} 
	}
	
	//Delete file
	public static void deleteFile(String filePath, Context con) {
		// Resolves filePath under main_dir in the same way as addLineToFile, creating the folder
		// if it is missing. The boolean result of delete is not checked.
		File f = new File(Environment.getExternalStorageDirectory().getPath() + con.getString(R.string.main_dir) + File.separator);
		if(!f.exists()) f.mkdirs();
		f = new File(Environment.getExternalStorageDirectory().getPath() + con.getString(R.string.main_dir) + File.separator
				+ filePath);
		if(f.exists()) {
			f.delete();
		}
	}
	
	/**
	 * Returns null when the setup lacks a datum or ellipsoid, and an empty list when the file
	 * cannot be read. Fields are: 0-2 WGS84 B, L and H; 3 name; 4 date; 5 datum; 6 ellipsoid; 7
	 * ktt; 8 muichieu; 9-10 offsets X and Y; 11-13 x, y, z; 14 origin flag; 15-16 local b, l.
	 */
	public static List<PointDTO> getListFromFile(String filePath, Context con, LocalSetupDTO localSetup) {
		if(localSetup==null || localSetup.getHequychieuNguoidung() == null 
				|| localSetup.getHequychieuNguoidung().getDatum() == null 
				|| localSetup.getHequychieuNguoidung().getElipsoid() == null) {
			return null;
		}
		
		String noidung = FileUtil.getTextFromFile(filePath, con);
		List<PointDTO> listPoint = new ArrayList<PointDTO>();
		if(noidung == null || "error".equals(noidung)) return listPoint;
		
		String[] listLine = noidung.split("\n");
		
		for (String line : listLine) {
			String[] listVal = line.split(";");
			if(listVal.length == 17 || listVal.length == 16) {
				try {
					double x = Double.parseDouble(listVal[11]);
					double y = Double.parseDouble(listVal[12]);
					double z = Double.parseDouble(listVal[13]);
					String name = listVal[3];
					boolean origine = "true".equals(listVal[14]);
					Date date = FileUtil.convertStringToDate(listVal[4]);
					double b_wgs84 = Double.parseDouble(listVal[0]);
					double l_wgs84 = Double.parseDouble(listVal[1]);
					// A blank H field leaves the WGS84 height at 0.
					double h_wgs84 = 0;
					double b = Double.parseDouble(listVal[15]);
					double l = Double.parseDouble(listVal[16]);
					if(listVal[2] != null && !"".equals(listVal[2].trim())) {
						h_wgs84 = Double.parseDouble(listVal[2]);
					}
					// The stored x, y, b and l are kept only for a non-origin point saved under
					// the same datum and ellipsoid (names trimmed), ktt, muichieu and float
					// offsets. Origin points, and any point with a different setup, are recomputed
					// from WGS84 B/L for the current setup.
					if(!origine && (localSetup.getHequychieuNguoidung().getDatum().getname().trim().equals(listVal[5].trim()) 
							&& localSetup.getHequychieuNguoidung().getElipsoid().getname().trim().equals(listVal[6].trim())
							&& localSetup.getKinhtuyentruc().toString().equals(listVal[7]) 
							&& localSetup.getMuichieu().equals(listVal[8])
							&& localSetup.getDolechX()==Float.parseFloat(listVal[9])
							&& localSetup.getDolechY()==Float.parseFloat(listVal[10])
						)) {
						//same setup
					} else {
						PointblhDTO pointblhWGS84 = new PointblhDTO(b_wgs84, l_wgs84, h_wgs84);
						PointDTO pointXY_local = ConverterUtils.convertWGS84BL_to_LocalXY(localSetup, pointblhWGS84);
						x = pointXY_local.getX();
						y = pointXY_local.getY();
						
						// The local B/L conversion takes radians and a zero height, so degrees are
						// converted in and back out. The XY conversion above receives the point in
						// degrees.
						PointblhDTO BL_old = new PointblhDTO(ConverterUtils.convertdegree_to_radian(pointblhWGS84.getB()), ConverterUtils.convertdegree_to_radian(pointblhWGS84.getL()), 0);
						PointblhDTO pointbl_local = ConverterUtils.convertWGS84BLtoLocalBL(localSetup, BL_old);
						b = ConverterUtils.convertRadianToDegreeDecimal(pointbl_local.getB());
						l = ConverterUtils.convertRadianToDegreeDecimal(pointbl_local.getL());
					}
					PointDTO point = new PointDTO(x, y, z, name, localSetup, date, b_wgs84, l_wgs84, h_wgs84, origine, b, l);
					listPoint.add(point);
				} catch (Exception e) {
					System.out.println(e.getMessage());
				}
			}
		}
		
		return listPoint;
	}
	 
    /**
     * Pattern ddMMyy_HHmmss uses a 24-hour clock. It must match
     * convertStringToDate so saved points round-trip. null gives "".
     */
    public static String convertDateToString(Date date)
    {
            String rt = "";
            if(date!=null) {
	            try
	            {
	                    final SimpleDateFormat formatter = new SimpleDateFormat("ddMMyy_HHmmss");              
	                    rt = formatter.format(date);
	            } catch (ParseException e)
	            {
	                    System.out.println("Exception :"+e);
	            }
            }
            return rt;
    }
    
    /**
     * Any parse failure, a null str included, prints the exception and returns null.
     */
    public static Date convertStringToDate(String str)
    {
            Date rt = null;
            try
            {
                    final SimpleDateFormat formatter = new SimpleDateFormat("ddMMyy_HHmmss");              
                    rt = formatter.parse(str);
            } catch (Exception e)
            {
                    System.out.println("Exception :"+e);
            }
            return rt;
    }
	
	//Get filename
	public static String getFileName() {
		// hh is a 12-hour field with no AM/PM marker, unlike the 24-hour HH in
		// convertDateToString.
		SimpleDateFormat sdf = new SimpleDateFormat("yyMMdd'_'hhmmss");
		String returnVal = sdf.format(new Date());
		return returnVal;
	}
	
	//Get filename from full path file
	public static String getFileNameFromPath(String filePath) {
		// lastIndexOf gives -1 when there is no slash, so the whole string comes back. For
		// "a/b/c.txt", pos is 3 and the result is "c.txt".
		int pos = filePath.lastIndexOf("/");
		return filePath.substring(pos+1);
	}
	
	/**
	 * Read list KTT from file and re-push to ArrayList has DTO KinhTuyenTrucNationalDTO inside
	 */
	public static ArrayList<KinhTuyenTrucNationalDTO> getListKTTnational(String fileName, Context con) {
		ArrayList<KinhTuyenTrucNationalDTO> returnList = new ArrayList<KinhTuyenTrucNationalDTO>();
		
		List<KinhTuyenTrucDTO> fullList = getListKTTFromFile(fileName, con);
		
		// listNational runs parallel to returnList: a nation's position in it is also the position
		// of its group. Groups keep the order of first appearance. For lines A;P1, B;P2, A;P3 the
		// result is A:[P1,P3], B:[P2]. An unreadable or empty list gives null.
		List<String> listNational = new ArrayList<String>();
		
		if(fullList!=null && fullList.size()>0){
			for (KinhTuyenTrucDTO aLineInList : fullList) {
				
				if((listNational.size() > 0) && listNational.contains(aLineInList.getNationalName())) {
					int index = listNational.indexOf(aLineInList.getNationalName());
					if(index >= 0){
						KinhTuyenTrucProvinceDTO kinhTuyenTrucProvinceDTO = new KinhTuyenTrucProvinceDTO(aLineInList.getProvinceName(), 
								new GocDTO(aLineInList.getmDo(), aLineInList.getmPhut(), aLineInList.getmGiay()));
						returnList.get(index).getListProvince().add(kinhTuyenTrucProvinceDTO);
					}
				} else {
					listNational.add(aLineInList.getNationalName());
					KinhTuyenTrucProvinceDTO kinhTuyenTrucProvinceDTO = new KinhTuyenTrucProvinceDTO(aLineInList.getProvinceName(), 
							new GocDTO(aLineInList.getmDo(), aLineInList.getmPhut(), aLineInList.getmGiay()));
					ArrayList<KinhTuyenTrucProvinceDTO> listProvince = new ArrayList<KinhTuyenTrucProvinceDTO>();
					listProvince.add(kinhTuyenTrucProvinceDTO);
					KinhTuyenTrucNationalDTO newItem = new KinhTuyenTrucNationalDTO(aLineInList.getNationalName(), listProvince);
					returnList.add(newItem);
				}
			}
			
			return returnList;
		}
		return null;
	}
	
	/**
	 * Lines have 4 or 5 fields: national name, province, degrees, minutes and optional seconds
	 * (default 0). Degrees or minutes that do not parse silently become 0, while bad seconds drop
	 * the line. Unreadable content gives null, but a missing file gives "", which yields an empty
	 * list.
	 */
	public static List<KinhTuyenTrucDTO> getListKTTFromFile(String filePath, Context con) {
		String noidung = FileUtil.getTextFromFile(filePath, con);
		List<KinhTuyenTrucDTO> list = new ArrayList<KinhTuyenTrucDTO>();
		if(noidung == null || "error".equals(noidung)) return null;
		
		String[] listLine = noidung.split("\n");
		
		for (String line : listLine) {
			String[] listVal = line.split(";");
			if(listVal.length == 5 || listVal.length == 4) {
				try {
					double mGiay = 0;
					if(listVal.length == 5) mGiay = Double.parseDouble(listVal[4]);
					
					int mDo = 0;
					try {
						mDo = Integer.parseInt(listVal[2]);
					} catch (Exception ex) {}
					
					int mPhut = 0;
					try {
						mPhut = Integer.parseInt(listVal[3]);
					} catch (Exception ex) {}
					
					KinhTuyenTrucDTO ktt = new KinhTuyenTrucDTO(listVal[0].trim(), listVal[1].trim(),
							mDo,
							mPhut,
							mGiay);
					list.add(ktt);
				} catch (Exception e) {
					System.out.println(e.getMessage());
				}
			}
		}
		return list;
	}
	
	/**
	 * Writes the five-field layout that getListKTTFromFile reads, one addLineToFile call per item,
	 * each reopening the file. Nothing is cleared first, so exporting to an existing file appends
	 * after its current lines.
	 */
	public static void exportListKttToFile(String fileName, Context con, List<KinhTuyenTrucDTO> list) {
		if(list == null || list.size() <= 0) return;
		
		for (KinhTuyenTrucDTO kttDTO : list) {
			String line = kttDTO.getNationalName() + ";"
						 + kttDTO.getProvinceName() + ";"
						  + kttDTO.getmDo() + ";"
						  + kttDTO.getmPhut() + ";"
						  + kttDTO.getmGiay();
			FileUtil.addLineToFile(line, fileName, con);
		}
	}
	
	/**
	 * Fields are name, dx, dy, dz, wx, wy, wz, m; a missing m gives 1. Lines that fail to parse are
	 * skipped. Unreadable content gives null, not an empty list.
	 */
	public static List<DatumDTO> getListDatumFromFile(String filePath, Context con) {
		String noidung = FileUtil.getTextFromFile(filePath, con);
		List<DatumDTO> list = new ArrayList<DatumDTO>();
		if(noidung == null || "error".equals(noidung)) return null;
		
		String[] listLine = noidung.split("\n");
		
		for (String line : listLine) {
			String[] listVal = line.split(";");
			if(listVal.length == 8 || listVal.length == 7) {
				try {
					double dx = Double.parseDouble(listVal[1]);
					double dy = Double.parseDouble(listVal[2]);
					double dz = Double.parseDouble(listVal[3]);
					double wx = Double.parseDouble(listVal[4]);
					double wy = Double.parseDouble(listVal[5]);
					double wz = Double.parseDouble(listVal[6]);
					double m = listVal.length == 8 ? Double.parseDouble(listVal[7]) : 1;
					
					DatumDTO kqc = new DatumDTO(listVal[0],
							dx, dy, dz, wx, wy, wz, m);
					list.add(kqc);
				} catch (Exception e) {
					System.out.println(e.getMessage());
				}
			}
		}
		return list;
	}
	
	/**
	 * Lines have 3 or 4 fields: name, label, a and f. The display name becomes "name (label)"; for
	 * example, "A;B;..." gives "A (B)". The exception is an untrimmed first field of exactly
	 * "-Other-", which stays bare.
	 */
	public static List<ElipsoidDTO> getListElipsoidFromFile(String filePath, Context con) {
		String noidung = FileUtil.getTextFromFile(filePath, con);
		List<ElipsoidDTO> list = new ArrayList<ElipsoidDTO>();
		if(noidung == null || "error".equals(noidung)) return null;
		
		String[] listLine = noidung.split("\n");
		
		for (String line : listLine) {
			String[] listVal = line.split(";");
			if(listVal.length == 4 || listVal.length == 3) {
				try {
					double a = Double.parseDouble(listVal[2]);
					double f = Double.parseDouble(listVal[3]);
					String name;
					if("-Other-".equals(listVal[0])) name = listVal[0].trim();
					else name = listVal[0].trim()+" ("+listVal[1].trim()+")";
					ElipsoidDTO kqc = new ElipsoidDTO(name, a, f);
					list.add(kqc);
				} catch (Exception e) {
					System.out.println(e.getMessage());
				}
			}
		}
		return list;
	}
	
	/**
	 * Creates main_dir, then copies each raw list into its file only when that file does not
	 * exist, so user edits survive later calls. Each copy has its own try, so a failure in one
	 * shows the alert and the next is still attempted. addLineToFile catches IOException itself,
	 * so only other exceptions reach these alerts.
	 */
	public static void initFileConfig(Context con) {
		String kttFileName = Environment.getExternalStorageDirectory().getPath() + con.getString(R.string.main_dir) + File.separator
				+ "listktt.txt";
		String datumFileName = Environment.getExternalStorageDirectory().getPath() + con.getString(R.string.main_dir) + File.separator
				+ "listdatum.txt";
		String elipsoidFileName = Environment.getExternalStorageDirectory().getPath() + con.getString(R.string.main_dir) + File.separator
				+ "listelipsoid.txt";
		String filePathFolder = Environment.getExternalStorageDirectory().getPath() + con.getString(R.string.main_dir) + File.separator;
		
		File f = new File(filePathFolder);
		if(!f.exists()) f.mkdirs();
		
		try {
			f = new File(kttFileName);
			if(!f.exists()) {
				FileUtil.addLineToFile(FileUtil.readTxt(con, R.raw.listktt), "listktt.txt", con);
			}
		} catch (Exception e) {
			alertbox(con.getString(R.string.app_name), con.getString(R.string.errFileConfig), con);
		}
		
		try {
			f = new File(datumFileName);
			if(!f.exists()) {
				FileUtil.addLineToFile(FileUtil.readTxt(con, R.raw.listdatum), "listdatum.txt", con);
			}
		} catch (Exception e) {
			alertbox(con.getString(R.string.app_name), con.getString(R.string.errFileConfig), con);
		}

		try {
			f = new File(elipsoidFileName);
			if(!f.exists()) {
				FileUtil.addLineToFile(FileUtil.readTxt(con, R.raw.listelipsoid), "listelipsoid.txt", con);
			}
		} catch (Exception e) {
			alertbox(con.getString(R.string.app_name), con.getString(R.string.errFileConfig), con);
		}
	}
	
	/**
	 * Copies the raw resource byte by byte and decodes it with the platform default charset. On an
	 * IOException, whatever was read so far is returned.
	 */
	private static String readTxt(Context con, int keyID) {
	    InputStream inputStream = con.getResources().openRawResource(keyID);
	    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
	    int i;
	    try {
	        i = inputStream.read();
	        while (i != -1)
	        {
	            byteArrayOutputStream.write(i);
	            i = inputStream.read();
	        }
	        inputStream.close();
	    }
	    catch (IOException e) {
	        e.printStackTrace();
	    }
	    return byteArrayOutputStream.toString();
	}
	
	/**
	 * Builds one ConfigLine per line of the asset file and stops at end of file or at the first
	 * empty line, so anything after a blank line is ignored. An IOException returns null, even if
	 * some lines were already read.
	 */
	public static List<ConfigLine> readConfigFile(Context con, String fileName) {
		List<ConfigLine> list = null;
		try{
			InputStream is = con.getAssets().open(fileName);
			BufferedReader reader = new BufferedReader(new InputStreamReader(is));
			
			 list = new ArrayList<ConfigLine>();
			 
			 String mLine = "";
		    while ((mLine = reader.readLine()) != null && !mLine.equals("")) {
		        list.add(new ConfigLine(mLine));
		    }
		    reader.close();
		}
		catch(IOException ex)
		{
			list = null;
		}
		return list;
	}
	
	/**
	 * Every name gets a "; " prefix, so ["a","b"] gives "; a; b". An empty folder, or a failed
	 * listing, gives "".
	 */
	public static String getListFile(Context con, String dir) {
		String rt = "";
		try {
	        String f[]= con.getResources().getAssets().list(dir);
	        for (String string : f) {
				rt += "; "+string;
			}
	    } catch (IOException e) {
	        e.printStackTrace();
	    }
		
		return rt;
	}

	/**
	 * Matches the name exactly, with no trimming. Returns null when no datum matches or the list
	 * cannot be read.
	 */
	public static DatumDTO findOldDatumByName(Context con, String name) {
		// Reads the external copy of the datum list that initFileConfig seeds.
		String selectedPath = Environment.getExternalStorageDirectory().getPath() + con.getString(R.string.main_dir) + File.separator
				+ "listdatum.txt";
		
		List<DatumDTO> datums = FileUtil.getListDatumFromFile(selectedPath, con);
		if (datums == null) return null;
		for (DatumDTO item : datums) {
			if(item.getname().equals(name)) {
				return item;
			}
		}
		return null;
	}

	/**
	 * The positive button calls dispatchMessage, so hl handles the Message at once on the click's
	 * thread instead of queueing it. The negative button only closes the dialog. Exceptions from
	 * show are logged instead of thrown.
	 */
	public static void getPopupAdv(Context con, final String title, final String sms, final Handler hl) {
		
		AlertDialog.Builder alert = new AlertDialog.Builder(con);

		alert.setTitle(title);

		alert.setMessage(sms);

		alert.setPositiveButton(con.getString(R.string.getofficielversion), new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int whichButton) {
				// Click on positive button
				hl.dispatchMessage(new Message());
			}

		});
		alert.setNegativeButton(con.getString(R.string.tieptucdungthu), new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int whichButton) {
				// Click on negative button
			}

		});

		try {
			alert.show();
		} catch (Exception e) {
			Log.e("Error system", e.getMessage());
		}
	}

	/**
	 * Uses a custom untitled layout on a transparent background. The upgrade button dismisses the
	 * dialog and then sends empty message 0. A tap outside closes it with no message.
	 */
	public static void showPopupPayment(Context con, final Handler hand) {
		final Dialog dialog = new Dialog(con);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		dialog.setContentView(R.layout.popup_upgrade);
		dialog.setCanceledOnTouchOutside(true);
		
		dialog.findViewById(R.id.btn_upgrade).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				hand.sendEmptyMessage(0);
			}
		});	
		
		dialog.show();
	}
}
