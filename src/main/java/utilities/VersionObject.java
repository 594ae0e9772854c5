/*
 * Loads a class whose name is built from a directory path and a file name, creates an instance
 * with its no-argument constructor, and reads version data from it by reflection. canLoadClass
 * must succeed before any getter runs, because it sets verClass and verObj, which every getter
 * uses. getRel and getVer go through getInt, which turns reflection failures into negative codes.
 * getRunArchs goes through getVect, which turns them into a one-element vector holding "none".
 */
package utilities;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Vector;

/**
* Contains methods to extract basic attributes of java version (ver)
* files.
*/

public class VersionObject  {

  /* var decls */

  private String fullPath;
  private String fullName;
  private String className;
  private String qualClassName;
  private String pathSep;
  /**
   * Null until canLoadClass loads the class.
   */
  private Class verClass;
  private Object verObj;


///////////////////////////////////////////////////////////////////////////
/**
* Creates a version object for the given package path and class file name
*/
public VersionObject (String fPath, String fName) {
  fullPath = fPath;
  fullName = fName;
  pathSep = File.separator;
}


///////////////////////////////////////////////////////////////////////////
/**
* Returns a boolean indicating whether the Version class could be loaded
*/
public boolean canLoadClass () {

  String verPath = "";
  int        p = 0;
  int dotIndex = 0;

  p = fullPath.lastIndexOf(pathSep);

  // A path without a separator has no component to use as the package, so no load is tried.
  if ( p < 0 ) 
      return false;

  // last path component is used as the package name
  String partName = fullPath.substring(p+1);
  
  // The first dot ends the class name, so "MyVer.class" and "MyVer.x.class" both give "MyVer".
  dotIndex = fullName.indexOf('.');

  if ( dotIndex < 0 )
      className = fullName;
  else
      className = fullName.substring(0,dotIndex);

  // Example: fullPath "/opt/app/pkg" and fullName "MyVer.class" give qualClassName "pkg.MyVer".
  qualClassName = partName + "." + className;
  
  try {
    verClass = Class.forName(qualClassName);
    
  }
  catch(ClassNotFoundException cnfe){
    System.out.println("\n Cannot find class "+cnfe);
    return false;
  }

  
  try {
    // Needs an accessible no-argument constructor, otherwise one of the two catches below returns
    // false.
    verObj = verClass.newInstance();
    return true;
  }
  catch(InstantiationException ie) {
    System.out.println("\n Cannot create object "+ie);
    return false;
  }
  
  catch(IllegalAccessException iae) {
    System.out.println("\n Cannot access object "+iae);
    return false;
  }
  

}

///////////////////////////////////////////////////////////////////////////
/**
* Returns a String containing the class name
*/
public String getClassName () {
    return verClass.getName();
}

///////////////////////////////////////////////////////////////////////////
/**
* Returns a String containing the package name
*/
public String getPkgName () {
  String allNames = "", tmp="", postfix = "";
  int firstDot=0, vIndex;
  
  allNames = verClass.getName();
  // Only the part before the first dot is dropped, so "a.b.CVer" leaves "b.CVer".
  firstDot = allNames.indexOf('.');
  int totLength = 0;
  if (firstDot < 0) {
      tmp = allNames;
      totLength = tmp.length();
  }
  else {
      totLength = allNames.length();
      tmp = ""; postfix = "";
      
      try {
        tmp = allNames.substring(firstDot+1, totLength);
      }
      catch (StringIndexOutOfBoundsException sioobe)
      {
	return "Error - index out of bounds";
      }
  }
  totLength = tmp.length();

  
  // the name part before the first 'V'
  vIndex = tmp.indexOf('V');
  try {
      tmp          = tmp.substring(0,vIndex);
  }
  catch (StringIndexOutOfBoundsException e2)
      { return "Error - index out of bounds";}
  
  return tmp;
}

///////////////////////////////////////////////////////////////////////////
/**
* Returns the release number
*/
public int getRel () {
  return getInt("rel");
}

///////////////////////////////////////////////////////////////////////////
/**
* Returns the version number
*/
public int getVer () {
  return getInt("ver");
}

///////////////////////////////////////////////////////////////////////////
/**
* Generic method called to retrieve either the release or version number
*/
private int getInt(String which) {
  // Failure codes are -1 for illegal access, -2 for a bad argument, -3 for an exception inside the
  // method, -4 for a null pointer, -5 for a missing method and -6 for a security error.
  int num = 0;
  
  Class[] argsClass = new Class[0];
  Object data = null;
  Method m = null;
  Object[] args = new Object[0]; 
  String methodName = "";

  // Any value other than "rel" selects getVer.
  if ( which.equals("rel") )
      methodName = "getRel";
  else methodName = "getVer";


  try {
    m = verClass.getMethod(methodName,argsClass);
    
    try{
      data = m.invoke(verObj,args);
      num = ((Integer) data).intValue();
      return num;
    }
    catch(IllegalAccessException illaccess)
    {   
      return -1;
    } 
    
    catch(IllegalArgumentException illarg)
    {   
      return -2;
    } 
    
    catch(InvocationTargetException invtarg)
    {   
      return -3;
    } 
    
    catch(NullPointerException npe)
    {   
      return -4;
    } 
  }
  
  catch(NoSuchMethodException nosuchm)
  {
    return -5;
  }
  
  catch(SecurityException se)
  {
    return -6;
  }

}


///////////////////////////////////////////////////////////////////////////
/**
* Provide the run-time versions under which a given version can be deployed
* @return Vector of strings (specific for OS)
*/
public Vector getRunArchs () {
  Vector vect = null;

  vect = new Vector(10, 2);
  vect = getVect("runArchs");
  // Trims the copy returned by getVect, which replaces the vector created just above.
  vect.trimToSize();
  return vect;
}

private Vector getVect(String type) {
  Class[] argsClass = new Class[0];
  Object data = null;
  Vector vect = null;
  Method m = null;
  Object[] args = new Object[0]; 
  String methodName = "";

  vect = new Vector(10,2);
  
  // Any type other than "runArchs" selects getPreReqs.
  if ( type.equals("runArchs") )
      methodName = "getRunArchs";
  else methodName = "getPreReqs";

  try {
    m = verClass.getMethod(methodName,argsClass);
    
    try {
      vect = (Vector) m.invoke(verObj,args);
      vect.trimToSize();
      // Returns a shallow copy, so resizing the result leaves the vector held by the version
      // object unchanged.
      return ((Vector) vect.clone());
    }
    
    catch(IllegalAccessException illaccess) {
      // vect is still the empty vector made before the call, so the result has exactly one
      // element, "none".
      vect.insertElementAt("none",0);
      return ((Vector) vect.clone());
    } 
    
    catch(IllegalArgumentException illarg) {
      vect.insertElementAt("none",0);
      return ((Vector) vect.clone());
    } 
    
    catch(InvocationTargetException invtarg) {
      vect.insertElementAt("none",0);
      return ((Vector) vect.clone());
    } 
    
    catch(NullPointerException npe) {
      // invoke may have returned null
      vect = new Vector(10,2);
      // vect can be null at this point, which is why a fresh vector is built before "none" is
      // inserted.
      vect.insertElementAt("none",0);
      return ((Vector) vect.clone());
    } 
  }
  
  catch(NoSuchMethodException nosuchm){
      vect.insertElementAt("none",0);
      return ((Vector) vect.clone());
  }
  
  catch(SecurityException se) {
      vect.insertElementAt("none",0);
      return ((Vector) vect.clone());
  }

}

}
