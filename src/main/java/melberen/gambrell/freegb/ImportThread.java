/*
 * Runs the import pass off the UI thread. It rereads the file line by line. For each line it tries
 * four URL patterns in turn, adds a protocol, and turns H3 headings without a URL into labels. It
 * skips entries whose name or exact URL is already stored, rewrites YouTube links to an id form
 * and maps links to a placeholder, inserts the item and advances the group number. Per-line state
 * lives in fragment fields, and currentUrl is reset to "a" for every line. After the loop it fills
 * the progress bar and may start the AutoMaps service. It then writes preferences including the
 * new group number, dismisses the dialog and posts the success or error runnable to the UI thread.
 */
package melberen.gambrell.freegb;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.text.Html;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class ImportThread extends Thread {
	  
	final BookmarkImportFragment2 fragment;
	private final ProgressDialog progressDialog;
	
    ImportThread(BookmarkImportFragment2 fragment, ProgressDialog progressDialog ) {
    	this.fragment = fragment;
    	this.progressDialog = progressDialog;
    
    }

	@Override
    public void run() {
		int totalLines = fragment.totalLines;
		// The maximum is the line count, while progress grows by two per accepted line; the loop
		// after reading fills any remainder.
		progressDialog.setMax(totalLines);
		FileInputStream fs2 = null;
			try {
				fs2 = new FileInputStream(fragment.file);
			} catch (FileNotFoundException e3){}
   	 
		    InputStreamReader input2= new InputStreamReader(fs2);
		    BufferedReader reader2 = new BufferedReader(input2);
		    try {
				fs2.getChannel().position(0);
			} catch (IOException e3) {}
			try {
				int lineCount3 = 0;
				String line2;
				//Looping through and getting Each line
				while((line2=reader2.readLine()) !=null && (lineCount3 <= fragment.lineCount )) {
					lineCount3++;

					 //CHECKING FOR URL
					  fragment.currentUrl = "a";
					  String str = line2;	      
					  //STRIPPING ALL HTML TAGS
					  String strNew = Html.fromHtml(str).toString();
					  //Reg ex for getting full Url
					  String regex =  "<(\\b(https?|ftp|file)://[-a-zA-Z0-9+&@#/%?=~_|!:,.;]*[-a-zA-Z0-9+&@#/%=~_|])>";
					  Pattern pa = Pattern.compile(regex);
					  Matcher m = pa.matcher(str);
					  while(m.find()){
						   String matchedString = m.group(1);
						   fragment.currentUrl = matchedString;
					  }
					  
					//Reg ex for a Url at the start of the line
				  if(fragment.currentUrl.equals("a")){
					  // Anchored with ^, so only a URL at the very start of the line can match.
					  String regexB =  "^(https?|ftp|file)://[-a-zA-Z0-9+&@#/%?=~_|!:,.;]*[-a-zA-Z0-9+&@#/%=~_|]";
					  Pattern pb = Pattern.compile(regexB);
					  Matcher m2 = pb.matcher(str);
					  while(m2.find()){
						   String matchedString = m2.group();
						   fragment.currentUrl = matchedString;
					  }
				  }
				 //LOOKING FOR A BARE URL
				  if(fragment.currentUrl.equals("a")){
					  String regexC = "\\(?\\b(https://www[.]|http://|www[.])[-A-Za-z0-9+&amp;@#/%?=~_()|!:,.;]*[-A-Za-z0-9+&amp;@#/%=~_()|]";
					  Pattern pc = Pattern.compile(regexC);
					  Matcher m3 = pc.matcher(str);
					  while(m3.find()){
						   String matchedString = m3.group();
						   fragment.currentUrl = matchedString;
					  }
				  }
				  
				  //SEEING IF URL HAS PUNCTUATION BEFORE AND AFTER
				  if(fragment.currentUrl.equals("a")){
					  String regexD = "\"([^\"]*)\"";
					  Pattern pc = Pattern.compile(regexD);
					  Matcher m4 = pc.matcher(str);
					  while(fragment.currentUrl.equals("a") && m4.find()){
						   String matchedString = m4.group();
						   fragment.currentUrl = matchedString;
					      if(fragment.currentUrl.contains("http")){
					    	  //STRIPPING PUNCTUATION FROM FRONT AND END
					    	  fragment.currentUrl = fragment.currentUrl.substring(1, fragment.currentUrl.length()-1);
							  
						  }
						  else{
							   fragment.currentUrl = "a"; 
						  }
					  }
				  }
                  
                  //ADDING PROTOCOL TO URLS
                  if(!fragment.currentUrl.equals("a")){
                	  if(!fragment.currentUrl.contains("http://") && !fragment.currentUrl.contains("https://")){
                    	  if(fragment.currentUrl.contains("www.")){
                        	  fragment.currentUrl = "http://" + fragment.currentUrl;
                          }
                          else{
                        	  fragment.currentUrl = "http://www." + fragment.currentUrl;
                          }
                      }
                  }
                  //CHANGING HEADINGS WITHOUT URL TO LABELS  
                 if(line2.contains("H3")){
                	   if(fragment.currentUrl.equals("a")){
                       	fragment.currentUrl = "label";
                       } 
                }
                  // These stay null unless the switch sets them, and they reach insertItem as they
                  // are.
                  String group = null;
				  String child = null;
				  String tag = null;
				  String itemLocation = null;
				  String label = null;
				  String itemLabel = null;
                  // Lines without a URL, and lines whose text contains "Example Bookmarks", are
                  // skipped.
                  if(!fragment.currentUrl.equals("a") && !strNew.contains("Example Bookmarks")){
                  
                
				String httpR = fragment.currentUrl;
				String titleR = strNew;
                
				 //TRIMMING WHITE SPACE
	              httpR = httpR.trim();
				  titleR = titleR.trim();
				  // Progress is set before the increment, so the first accepted line shows 0.
				  progressDialog.setProgress(fragment.progress);
				  fragment.progress++;
				  fragment.progress++;
                  
                  //COUNTING HOW MANY PUNCTUATION MARKS ON LINE
                  int hood = 0;	     
                  // Counts the same characters that the next step removes, so a stored name plus
                  // this count equals the title length: "A.B" gives 1, and a stored "AB" gives 2 +
                  // 1 = 3, which marks a duplicate.
                  for(int x =0; x < titleR.length(); x++){
                	  if(titleR.charAt(x)== '\''|| titleR.charAt(x) == '+'|| titleR.charAt(x) == '.' || titleR.charAt(x) == '^'|| titleR.charAt(x) == ':' || titleR.charAt(x) == ',' || titleR.charAt(x) == '-'){
                		  hood++;  
                	  }
                  }
                  
                  //STRIPPING PUNCTUATION FOR THE NAME LOOKUP
                  String strippedTitle = titleR.replaceAll("[-+.^:',]","");
                  
                //CHECKING IF EXISTS BY NAME
        	      int exists = 0;
        	 
            	  // Only the first returned row is compared.
            	  Cursor curs5 = fragment.database.queryByName(strippedTitle);
                  if(curs5.moveToFirst() && curs5.getCount() !=0)
                  {
                	  int lengt = hood + curs5.getString(curs5.getColumnIndexOrThrow("item_name")).length();
                    	   if (titleR.length() == lengt){
                    		 curs5.close();
                    		exists = 5; 
                    	   }
                  }
                  curs5.close();
               
            	//CHECKING IF EXISTS BY HTTP
                  Cursor curs6 = fragment.database.queryByHttpExact(httpR);
                    if(curs6.moveToFirst() && curs6.getCount() !=0)
                    {
                   	   // A matching URL marks a duplicate, but "label" is excluded, so headings
                   	   // are deduplicated only by name.
                   	   if(!httpR.equals("label")){
                   		 exists = 5;
                   	   }
                    } 
                    curs6.close();
                    //IF ITEM WITH NAME AND URL ALL ALREADY EXISTS
                     if(exists <= 0){
                    	 //CHECKING IF URL IS A LABEL
             		     switch (httpR) {
             		     case "label1" :
             		       //Checking if group
             		    group = "group";
         		        itemLocation = fragment.groupNumber;
                    	fragment.groupCounter = Integer.parseInt(fragment.groupNumber);
                    	 fragment.groupCounter++;
                    	 fragment.groupNumber = String.valueOf(fragment.groupCounter);
        		         break;
             		     case "label" :
             		    label = "label";
                   	 group = "group";
 			        itemLocation = fragment.groupNumber;
                    	fragment.groupCounter = Integer.parseInt(fragment.groupNumber);
                    	 fragment.groupCounter++;
                    	 fragment.groupNumber = String.valueOf(fragment.groupCounter);
 		               break;
             		     default :
             		    label = "a";
             		    child = "child";
             		    tag = "allDonkeys";
             		   itemLabel = "a";
             		     break;
             		     }
                     
                     if(exists == 0){
                   	  String httpNew = httpR;
                    	   
                    	   //EXTRACTING YOUTUBE ID FROM YOUTUBE LINKS  
                        	  int orderOut = 1;
                        	  if(httpNew.contains("https://youtu.be/")){
                        		  fragment.youtubeId = httpNew.replace("https://youtu.be/", "");
                        		  httpNew = fragment.youtubeId;
                        		  fragment.youtubeIdPrefix = "youtubeID=";
                              	  orderOut = 2;
                              }
                         	  if(httpNew.contains("http://youtu.be/")){
                         		 fragment.youtubeId = httpNew.replace("http://youtu.be/", "");
                         		 httpNew = fragment.youtubeId;
                         		 fragment.youtubeIdPrefix = "youtubeID=";
                              	 orderOut = 2;
                              }
                        	  if(httpNew.contains("https://www.youtu.be/")){
                        		  fragment.youtubeId = httpNew.replace("https://www.youtu.be/", "");
                        		  httpNew = fragment.youtubeId;
                        		  fragment.youtubeIdPrefix = "youtubeID=";
                              	  orderOut = 2;
                              }
                        	  if(httpNew.contains("http://www.youtu.be/")){
                        		  fragment.youtubeId = httpNew.replace("http://www.youtu.be/", "");
                        		  httpNew = fragment.youtubeId;
                        		  fragment.youtubeIdPrefix = "youtubeID=";
                              	  orderOut = 2;
                              }
                        	  if(httpNew.contains("https://www.youtube.com/watch?v=")){
                        		  fragment.youtubeId = httpNew.replace("https://www.youtube.com/watch?v=", "");
                        		  httpNew = fragment.youtubeId;
                        		  fragment.youtubeIdPrefix = "youtubeID=";
                              	  orderOut = 2;
                              }
                        	  if(httpNew.contains("http://www.youtube.com/watch?v=")){
                        		  fragment.youtubeId = httpNew.replace("http://www.youtube.com/watch?v=", "");
                        		  httpNew = fragment.youtubeId;
                        		  fragment.youtubeIdPrefix = "youtubeID=";
                              	  orderOut = 2;
                              }
                        	  //CUTTING EXTRA PARAMETERS AFTER AMPERSAND
                        	  if(orderOut == 2){
                        		 if(!fragment.youtubeId.equals("a")){
                        			  if(httpNew.contains("&")){
                            			  String[] vu = httpNew.split("\\&");
                            			  httpNew  = vu[0];
                            		  } 
                        		  }	  
                        		  if(!fragment.youtubeIdPrefix.equals("a")){
                        			  httpNew = fragment.youtubeIdPrefix + httpNew;
                        		  }	  
                        	  }
                      	  	  
                          	  //IF IS GOOGLE MAP
                             if(fragment.currentUrl.contains("goo.gl/maps")){
                           	     httpNew = fragment.mapsLabel;
                           	    fragment.mapsFound = 1;
                             }
                             if(fragment.currentUrl.contains("maps.google")){
                           	     httpNew = fragment.mapsLabel;
                           	     fragment.mapsFound = 1;
                             }
                             if(fragment.currentUrl.contains("google.com/maps")){
                           	     httpNew = fragment.mapsLabel;
                           	     fragment.mapsFound = 1;
                             }
                             //INSERTING ITEM INTO DATABASE
                    	  fragment.database.insertItem(titleR, httpNew, label, itemLabel, "allDonkeys", "allDonkeys", null, group, child, tag, tag, httpR,
                    			  null, null, null, null, itemLocation, null, null, null, null, null);
                  
                    	  // Every inserted item uses up one group number.
                    	  fragment.groupCounter = Integer.parseInt(fragment.groupNumber);
                    	   fragment.groupCounter++;
                     	   fragment.groupNumber = String.valueOf(fragment.groupCounter);
                    	   }
                     }   
                    //CLOSING EXISTS SECTION
                  //CLOSING IF LINE WITH http
                  }
				//CLOSING ZEE WHILE LOOP
				}
				//UPDATE PROGRESSDIALOG AFTER COMPLETING WHILE LOOP TO 100%
                while(progressDialog.getProgress() < progressDialog.getMax()) {
           		    try {
           		      fragment.progress++;
           		      progressDialog.setProgress(fragment.progress);
           		    } catch (Exception ignore) {
           		    }
           		  }
               
              
              // Writes "Zi" and "AM" before starting the service; the cast requires appContext to
              // be an Activity.
              if(fragment.mapsFound == 1){
            	  //TURN ON AutoMaps SERVICE
             	 SharedPreferences prefZ = fragment.appContext.getSharedPreferences("y", 0);
  				 SharedPreferences.Editor editZ = prefZ.edit();
  				 editZ.putString("Zi", "cI");
  				 editZ.putInt("AM", 0);
  				 editZ.commit(); 
  				 Intent k = new Intent(fragment.appContext, AutoMaps.class);
  				((Activity)fragment.appContext).startService(k); 
              }
              // Dismissal errors are ignored; the second check further down has nothing to do once
              // the dialog is no longer showing.
              if (!(progressDialog == null)){
          		  if(progressDialog.isShowing()){
          			  try {
          		          progressDialog.dismiss();
          		        } catch (Exception ignore) {
          		        }
          		   
          	 }
            }  
              // Writes fixed flag values to the "Colors" and "y" preference files.
              SharedPreferences prefFart = fragment.appContext.getSharedPreferences("Colors", 0);
              SharedPreferences.Editor editFart = prefFart.edit(); 
                   editFart.putString("fart2", "l"); 
              editFart.commit();  
             
              SharedPreferences prefHG = fragment.appContext.getSharedPreferences("y", 0);
              SharedPreferences.Editor editHG = prefHG.edit(); 
                   editHG.putString("y", "a"); 
              editHG.commit();  
              
              SharedPreferences prefJ = fragment.appContext.getSharedPreferences("y", 0);
              SharedPreferences.Editor editJ = prefJ.edit(); 
                   editJ.putString("z", "a"); 
              editJ.commit();  
              
              // Saves the advanced group number under the key that onCreateView reads, so the next
              // import continues numbering from here.
              SharedPreferences prefK = fragment.appContext.getSharedPreferences("namNum", 0);
              SharedPreferences.Editor editK = prefK.edit(); 
             	 editK.putString("namNum", fragment.groupNumber);
              editK.commit(); 
              
              if (!(progressDialog == null)){
        		  if(progressDialog.isShowing()){
        			  try {
        		          progressDialog.dismiss();
        		        } catch (Exception ignore) {
        		        }
        		   
        	 }
          }  
              ((Activity)fragment.appContext).runOnUiThread(new ImportSuccessRunnable(this));
			} catch (IOException e3) {
				((Activity)fragment.appContext).runOnUiThread(new ImportErrorRunnable(this));
			} finally {
				try {
					// Closing the reader also closes the underlying file stream.
					reader2.close();
				} catch (IOException e4) {}
			}
			
//End Thread		 	
		}
    } 
		
//end class
