// Stand-in replacing the outside afinal library (HTTP helper), which no registry serves;
// it has only the members this project calls.
package net.tsz.afinal;

public class FinalHttp {
}
