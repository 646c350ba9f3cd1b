/*
 * Supplies a fixed English guide for importing a saved bookmarks HTML file, received as an email
 * attachment, into desktop web browsers. The text covers three browsers on a mac and then two on a
 * PC. It takes no input and keeps no state, so callers get the same text every time.
 */
package melberen.gambrell.freegb;

/**
 * Package-private with only a static method, so callers in this package use the class name
 * directly and never need an instance.
 */
class BookmarkInstructions {


/**
 * Every operand is a string literal, so the whole concatenation is a compile-time constant. The
 * compiler folds it into one interned String, and each call returns that same instance without
 * building anything at run time.
 */
static String getInstructions(){
	
	// Paragraph breaks come only from the embedded \n\n sequences. Where two adjacent literals
	// have none between them, their sentences join on one line of the output. Any edit must keep a
	// + between literals, because a missing operator is a compile error. The escaped quotes mark
	// the menu and file names the reader should look for.
	return 
	
	"Instructions to load bookmarks into a webrowse\n\n"+
	
	"mac/OSX\n\n"+
	
	"FireFox\n\n"+
	
	"Firefox Instructions:\n\n"+
	
	 "The suject of this email is \"Tidewater Bookmarks\"\n\n"+
	
	 "The attached file is \"saved_bookmarks.html\"\n\n"+
	
	 "Save the attachment\n\n"+
	
	 "Open Firefox on your mac\n\n"+
	
	 "Click \"Bookmarks\" on top on your menu bar\n\n"+
	
	 "Click \"Show All Bookmarks\", In the drop down menu\n\n"+
	
	 "The \"Library\" menu will open\n\n"+
	
	 "  In the toolbar at the top of the Library window hover the"+
	 " mouse over the icons to view icon discription."+
	 "  Find"+
	 "and click: \n\"Import and backup your bookmarks'\n\n"+
	
	 "Click \"Import Bookmarks from HTML...\"\n\n"+
	
	 "Locate your downloaded email attachment \"saved_bookmarks.html\"\n\n"+
	
	 "Select \"saved_bookmarks.html\" file and click \"open\""+
	 "The \"Tidewater"+
	 " Bookmarks\" folder will appear in the left margin containing your emails\n\n"+ 
	
	"Safari\n\n"+
	
	 "Safari Instructions:\n\n"+
	
	 "The suject of this email is \"Tidewater Bookmarks\"\n\n"+
	
	 "The attached file is \"saved_bookmarks.html\"\n\n"+
	
	 "Save the attachment\n\n"+
	
	 "Open Safari on your mac\n\n"+
	
	 "Click \"File\" on top on your menu bar\n\n"+
	
	 "Click \"Import Bookmarks...\"\n\n"+
	
	 "Locate your downloaded email attachment \"saved_bookmarks.html\"\n\n"+
	
	 "Select \"saved_bookmarks.html\" file and click \"import\""+
	 "On the"+
	 " left hand marging your bookmarks are located in \"Imported 00/00/0000\" The"+
	 " zeros represent the import date\n\n"+ 
	
	"Chrome\n\n"+
	
	"\n\n"+
	
	"Chrome Instructions:"+
	" The suject of this email is \"Tidewater Bookmarks\"\n\n"+
	
	 "The attached file is \"saved_bookmarks.html\"\n\n"+
	
	 "Save the attachment\n\n"+
	
	 "Open Chrome on your mac\n\n"+
	
	 "Click \"Chrome\" on top on your menu bar\n\n"+
	
	 "Click \"Import Bookmarks and Settings...\", In the drop down menu\n\n"+
	
	 "The \"Import Bookmarks and Settings\" menu will open\n\n"+
	
	 "  In the \"From:\" dropdown menu select Bookmarks HTML File \n\n"+
	
	 "Click \"Import Bookmarks from HTML...\""+
	 "Make sure"+
	 " \"Favorites/Bookmarks is checked\n\n"+
	
	 "Click \"Choose File\"\n\n"+
	
	 "Locate your downloaded email attachment \"saved_bookmarks.html\"\n\n"+
	
	 "Select \"saved_bookmarks.html\" file and click \"open\"\n\n"+
	
	 "Click \"DONE\" to close the \"Success!\" screen\n\n"+
	
	 "In the menu bar click \"Bookmarks\"\n\n"+
	
	 "Click \"Bookmarks Manager\""+
	 "The \"Imported\""+
	 " folder is located in the left margin containing your emails"+
	 "PC\n\n"+
	
	 "FireFox\n\n"+
	
	 "Firfox Instructions:"+
	 " The suject of this email is \"Tidewater Bookmarks\"\n\n"+
	
	 "The attached file is \"saved_bookmarks.html\"\n\n"+
	
	 "Save the attachment\n\n"+
	
	 "Open Firefox on your PC\n\n"+
	
	 "Hover the mouse over the toolbar icons and click \"Show your bookmarks\n\n"+
	
	 "In the dropdown click \"Show All Bookmarks\"" +
	 "At the top click \"Import and Backup\"" +
	 "In the dropdown click \"Import Bookmarks from HTML...\"\n\n"+
	
	 "Locate your downloaded email attachment \"saved_bookmarks.html\"\n\n"+
	
	 "Select \"saved_bookmarks.html\" file and click \"open\"\n\n"+
	
	 "In the left margin click \"Bookmarks Menu\" you have imported your bookmarks"+	
	"Chrome\n\n"+
	
	"Chrome Instructions:"+
	 " The suject of this email is \"Tidewater Bookmarks\"\n\n"+
	"The attached file is \"saved_bookmarks.html\"\n\n"+
	 "Save the attachment\n\n"+
	"Open Chrome on your PC\n\n"+
	 "Hover the mouse over the toolbar icons and click \"Customize and Control Google Chrome\" \n"+
	 "In the dropdown click \"Bookmarks\""+
	"click \"Import bookmarks and settings...\"" +
	"The \"Import Bookmarks and Settings\" menu will open\n\n"+
	 "  In the \"From:\" dropdown menu select Bookmarks HTML File \n\n"+
	"Click \"Import Bookmarks from HTML...\""+
	"Make sure"+
	" \"Favorites/Bookmarks is checked\n\n"+
	"Click \"Choose File\"\n\n"+
	"Locate your downloaded email attachment \"saved_bookmarks.html\"\n\n"+
	"Select \"saved_bookmarks.html\" file and click \"open\"\n\n"+
	"Click \"DONE\" to close the \"Success!\" screen"+
	"Hover the mouse over the toolbar icons and click \"Customize and Control Google Chrome\" \n\n\n"+
	"Click \"Bookmarks Manager\""+
	"Your bookmarks are in the left hand margin";
	
}




}
